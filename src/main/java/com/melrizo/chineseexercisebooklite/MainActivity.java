/*
 * Turns typed practice text into a PDF exercise sheet and lists the PDFs already exported, with
 * banner ads placed among them. Page size, orientation and header options are restored from
 * clsSharedPreferences at start and saved again on every click, while the page and character
 * counts are recomputed after every edit. A click on generate checks permission, rejects bracket
 * groups that are too long, creates the export folder, and then runs asyWrite. asyWrite shows a
 * spinner, calls write2pdf off the UI thread and refreshes the list through GetFileList(true). The
 * static clsComun.strExportPath is shared by export, folder creation and listing, and onCreate
 * sets it before the first listing. write2pdf stores each exported text under its PDF file name,
 * and GetFileList reads it back to show beside the file.
 */
package com.melrizo.chineseexercisebooklite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {
    TextView txvnEachPageTextCount, txvnTotalTextCount, txvnPageCount;
    EditText edtnPracticeText;
    RadioButton rdbnPageLetter, rdbnPageA4, rdbnOrientationLandscape, rdbnOrientationPortrait;
    CheckBox chbnName, chbnDate, chbnPage, chbnDoubleDeck, chbnSupportSimplified;
    Button btnnGenerate;
    private RecyclerView rcvnFiles;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    clsSharedPreferences clsnSharedPreferences;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int RequestPermissionCode = 1;
    /**
     * Holds objFilesList entries and AdView banners in one list, so the element type is Object;
     * GetFileList rebuilds it on every call.
     */
    ArrayList<Object> arlItem = new ArrayList<>();
    /**
     * Preference keys shared by WriteINI and ReadINI; changing one key orphans the value saved
     * under the old key.
     */
    String strShpPageLetter = "PageLetter", strShpOrientationLandscape = "OrientationLandscape",
            strShpName = "Name", strShpDate = "Date", strShpPage = "Page",
            strShpDoubleDeck = "DoubleDeck", strShpSupportSimplified = "SupportSimplified";
    /**
     * Ad unit id assigned to every AdView that GetFileList creates.
     */
    String strAdMob = "YOUR_ADMOB_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assumes the activity theme provides an action bar; without one this is null and the next
        // line throws.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ic_launcher);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setSubtitle(getString(R.string.creator_info));
        //底部導航條顏色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.MelriZoShadow));
        }

        //使用時間判斷
        UserUseTime();

        // Every view must be found before ReadINI, which sets their checked states.
        txvnEachPageTextCount = findViewById(R.id.txvEachPageTextCount);
        txvnTotalTextCount = findViewById(R.id.txvTotalTextCount);
        txvnPageCount = findViewById(R.id.txvPageCount);
        edtnPracticeText = findViewById(R.id.edtPracticeText);
        rdbnPageLetter = findViewById(R.id.rdbPageLetter);
        rdbnPageA4 = findViewById(R.id.rdbPageA4);
        rdbnOrientationLandscape = findViewById(R.id.rdbOrientationLandscape);
        rdbnOrientationPortrait = findViewById(R.id.rdbOrientationPortrait);
        chbnName = findViewById(R.id.chbName);
        chbnDate = findViewById(R.id.chbDate);
        chbnPage = findViewById(R.id.chbPage);
        chbnDoubleDeck = findViewById(R.id.chbDoubleDeck);
        chbnSupportSimplified = findViewById(R.id.chbSupportSimplified);
        btnnGenerate = findViewById(R.id.btnGenerate);

        edtnPracticeText.addTextChangedListener(ltxtnOnTextChanged);
        edtnPracticeText.setOnTouchListener(lvwnOnTouch);
        edtnPracticeText.setHorizontallyScrolling(false);
        edtnPracticeText.setMaxLines(Integer.MAX_VALUE);
        //edittext允許輸入時返回回車
        edtnPracticeText.setImeOptions(EditorInfo.IME_NULL);
        edtnPracticeText.requestFocus();
        rdbnPageLetter.setOnClickListener(lvwnRDBOnClick);
        rdbnPageA4.setOnClickListener(lvwnRDBOnClick);
        rdbnOrientationLandscape.setOnClickListener(lvwnRDBOnClick);
        rdbnOrientationPortrait.setOnClickListener(lvwnRDBOnClick);
        chbnName.setOnClickListener(lvwnCHBOnClick);
        chbnDate.setOnClickListener(lvwnCHBOnClick);
        chbnPage.setOnClickListener(lvwnCHBOnClick);
        // The double-deck box uses the radio listener, not the checkbox one, because doubling
        // changes the per-page count, so the page info must be recomputed as well as saved.
        chbnDoubleDeck.setOnClickListener(lvwnRDBOnClick);
        chbnSupportSimplified.setOnClickListener(lvwnCHBOnClick);
        btnnGenerate.setOnClickListener(lvwnOnClick);

        // Must exist before ReadINI and before any listener that calls WriteINI can fire.
        clsnSharedPreferences = new clsSharedPreferences(MainActivity.this);

        ReadINI();

        // In programmer mode the export path points to Download, and the sample text fires the
        // text watcher, which fills the counters at once.
        if (clsComun.blnProgrammer) {
            clsComun.strExportPath = Environment.getExternalStorageDirectory() + "/Download/";
            edtnPracticeText.setText("(中文)練習薄的（手機）軟體");
        }

        // On Android 11 and later this replaces any earlier path with a subfolder named
        // clsComun.strAppExportName, under public Documents or under Downloads when Documents is
        // missing. On older versions the path is left as clsComun sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());
            if (f.exists()) {
                clsComun.strExportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + clsComun.strAppExportName + "/";
            } else {
                clsComun.strExportPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + clsComun.strAppExportName + "/";
            }
        }

        // Without permission the list is loaded later, in onRequestPermissionsResult, once both
        // permissions are granted.
        if (checkPermission()) {
            GetFileList(false);
        } else {
            requestPermission();
        }

        //啟動提醒
        if (!clsnSharedPreferences.fncReadBoolean("INIT", false)) {
            showAskMessage(
                    getResources().getString(R.string.char_ask),
                    getResources().getString(R.string.para_watch_tutorial)
            );
            clsnSharedPreferences.fncWriteBoolean("INIT", true);
        }
    }

    /**
     * Shows the share and rate dialog only when the count returned by fncAumentUseTime is exactly
     * 100, 1000 or 10000; every other count shows nothing.
     */
    private void UserUseTime() {
        clsSharedPreferences fncSharedPreference = new clsSharedPreferences(getApplicationContext());
        int intUseTimes = fncSharedPreference.fncAumentUseTime();

        switch (intUseTimes) {
            case 100:
                UseTimeAlert();
                break;
            case 1000:
                UseTimeAlert();
                break;
            case 10000:
                UseTimeAlert();
                break;
            default:
                break;
        }
    }

    //建立使用時間提醒訊息
    private void UseTimeAlert() {
        //彈出視窗建立
        AlertDialog.Builder adbNotify = new AlertDialog.Builder(this);
        // Back press or a touch outside closes the dialog, as does the cancel button.
        adbNotify.setCancelable(true);
        //彈出視窗
        View llvwNotify = LayoutInflater.from(this).inflate(R.layout.dialog_usetime_showmessagepnn, null);
        Button btnnShare = llvwNotify.findViewById(R.id.btnShare);
        Button btnnRate = llvwNotify.findViewById(R.id.btnRate);
        Button btnnCancel = llvwNotify.findViewById(R.id.btnCancel);

        //加入彈出視窗
        adbNotify.setView(llvwNotify);
        // The buttons are wired after show(); the final reference lets the cancel handler close
        // this same dialog.
        final AlertDialog aldNotifyDetail = adbNotify.create();
        aldNotifyDetail.setCanceledOnTouchOutside(true);
        aldNotifyDetail.show();

        btnnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp();
            }
        });

        btnnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melrizo.chineseexercisebooklite"));
                startActivity(intent);
            }
        });

        btnnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aldNotifyDetail.cancel();
            }
        });
    }

    /**
     * Sends the app name as subject and the share text plus store link as body through a chooser;
     * any exception is swallowed, so a failure does nothing.
     */
    private void ShareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String sAux = getString(R.string.para_about_share_app);
            // The link is appended right after the resource text with no separator, so any spacing
            // must come from the string resource.
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.melrizo.chineseexercisebooklite";
            intent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(intent, getString(R.string.frase_choose_app)));
        } catch (Exception e) {

        }
    }

    /**
     * Yes opens the tutorial video with whatever app handles the link; No only closes the dialog.
     */
    public void showAskMessage(String strTitle, String strMessage) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/NwmBKMJw5qY"));
                        startActivity(intent);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setPositiveButton(getResources().getString(R.string.char_yes), dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.char_no), dialogClickListener);
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.itmAbout:
                ReturnActivityWithAnimation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ReturnActivityWithAnimation() {
        startActivity(new Intent(this, AboutActivity.class));
        //動畫需在startActivity方法之後呼叫overridePendingTransition
        overridePendingTransition(R.anim.intent_fade_in, R.anim.intent_fade_out);
    }

    //事件們
    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        // Generate button: without permission it only requests it, so the user must tap again
        // after granting.
        @Override
        public void onClick(View v) {
            if (checkPermission()) {
                // Stops before any file work when a bracket group is too long;
                // fncCheckBracketLenght has already shown the reminder dialog.
                if (fncCheckBracketLenght() == true) {
                    return;
                }

                // The folder is created before export because the writer needs it; a false result
                // from mkdirs is not checked.
                File f = new File(clsComun.strExportPath);
                // 如果資料夾不存在
                if (!f.exists()) {
                    // 建立資料夾
                    f.mkdirs();
                }

                if (TextUtils.isEmpty(edtnPracticeText.getText())) {
                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.para_fill_first_char), Toast.LENGTH_SHORT).show();
                } else {
                    String strText = edtnPracticeText.getText().toString();
                    // The text is copied on the UI thread and handed to the task, so the
                    // background work never reads it from the widget.
                    new asyWrite(MainActivity.this, strText).execute();
                }
            } else {
                requestPermission();
            }
        }
    };

    /**
     * Recomputes counts first, since page size, orientation and doubling change the per-page
     * total, then saves the options.
     */
    View.OnClickListener lvwnRDBOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fncGetPageInfo();
            WriteINI();
        }
    };

    View.OnClickListener lvwnCHBOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WriteINI();
        }
    };

    View.OnTouchListener lvwnOnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Assumes the field has a right compound drawable. A tap counts when its raw x
                // lies within that drawable's width of the field's right edge, e.g. right 1080 and
                // width 64 accept x ≥ 1016.
                if (event.getRawX() >= (edtnPracticeText.getRight() - edtnPracticeText.getCompoundDrawables()[2].getBounds().width())) {
                    //獲取焦點
                    edtnPracticeText.setText("");
                    edtnPracticeText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edtnPracticeText, 0);
                    // Returning true consumes the release so the clear tap does not also move the
                    // cursor; false lets the EditText handle every other touch.
                    return true;
                }
            }
            return false;
        }
    };

    TextWatcher ltxtnOnTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, including setText(""), which fncGetPageInfo ignores because
            // the text is empty.
            fncGetPageInfo();
        }
    };

    /**
     * Only the Letter and Landscape radios are stored; A4 and Portrait are inferred from them in
     * ReadINI.
     */
    private void WriteINI() {
        clsnSharedPreferences.fncWriteBoolean(strShpPageLetter, rdbnPageLetter.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpOrientationLandscape, rdbnOrientationLandscape.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpName, chbnName.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpDate, chbnDate.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpPage, chbnPage.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpDoubleDeck, chbnDoubleDeck.isChecked());
        clsnSharedPreferences.fncWriteBoolean(strShpSupportSimplified, chbnSupportSimplified.isChecked());
    }

    /**
     * Defaults on first run: Letter, landscape, and name, date and page headers on; double deck
     * and simplified support off.
     */
    private void ReadINI() {
        rdbnPageLetter.setChecked(clsnSharedPreferences.fncReadBoolean(strShpPageLetter, true));
        rdbnOrientationLandscape.setChecked(clsnSharedPreferences.fncReadBoolean(strShpOrientationLandscape, true));
        chbnName.setChecked(clsnSharedPreferences.fncReadBoolean(strShpName, true));
        chbnDate.setChecked(clsnSharedPreferences.fncReadBoolean(strShpDate, true));
        chbnPage.setChecked(clsnSharedPreferences.fncReadBoolean(strShpPage, true));
        chbnDoubleDeck.setChecked(clsnSharedPreferences.fncReadBoolean(strShpDoubleDeck, false));
        chbnSupportSimplified.setChecked(clsnSharedPreferences.fncReadBoolean(strShpSupportSimplified, false));

        // Each pair has a single stored flag, so a false value selects the partner radio and the
        // pair never starts with neither one set.
        if (!rdbnPageLetter.isChecked()) {
            rdbnPageA4.setChecked(true);
        }
        if (!rdbnOrientationLandscape.isChecked()) {
            rdbnOrientationPortrait.setChecked(true);
        }
    }

    /**
     * Runs one export. The spinner and file-name timestamp are set up on the UI thread, the PDF is
     * written in the background, and the result is reported back on the UI thread.
     */
    class asyWrite extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;

        public MainActivity mainActivity;
        String strText, strToday;

        public asyWrite(MainActivity act, String strText) {
            this.mainActivity = act;
            this.strText = strText;
        }

        private void ReadProcess() {
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setTitle(mainActivity.getResources().getString(R.string.app_name));
            progressDialog.setMessage(mainActivity.getResources().getString(R.string.frase_creating_pdf));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Not cancelable, so the user cannot act until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() {
            ReadProcess();

            // A fixed 14-digit timestamp, so name order in GetFileList matches creation order.
            DateFormat dfFileName = new SimpleDateFormat("yyyyMMddHHmmss");
            this.strToday = dfFileName.format(new Date());
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The preference key for this text gets ".pdf" appended inside write2pdf.
            return mainActivity.write2pdf(this.strText, clsComun.strExportPath, this.strToday + "_ChineseExerciseBook");
        }

        @Override
        protected void onPostExecute(Boolean bolnSuccess) {
            progressDialog.dismiss();
            if (bolnSuccess) {
                // Passing true flags the newest PDF, the first one listed, as freshly created.
                mainActivity.GetFileList(true);

                mainActivity.edtnPracticeText.clearFocus();
                //強制隱藏鍵盤
                InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mainActivity.edtnPracticeText.getWindowToken(), 0);

                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.frase_export_success), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.frase_export_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the RecyclerView content each time: PDFs newest first, with a banner inserted
     * before every run of up to eight files.
     */
    public void GetFileList(boolean bolnFirst) {
        rcvnFiles = findViewById(R.id.rcvFiles);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        rcvnFiles.setHasFixedSize(true);

        // use a linear layout manager
        rcvnFiles.setLayoutManager(new LinearLayoutManager(this));

        // Replaces the manager set just above; the result is the same vertical list.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvnFiles.setLayoutManager(mLayoutManager);

        File f = new File(clsComun.strExportPath);
        File[] files = f.listFiles();

        // With no files it returns early and leaves any earlier adapter in place.
        if (files == null || files.length < 1) {
            return;
        }

        //按照檔名排序，之後由後往前取得以呈現降序
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                return file1.getName().compareTo(file2.getName());
            }
        });

        arlItem = new ArrayList<>();
        // Walks the ascending sort backwards for descending order; non-PDF files are skipped and
        // take no list slot.
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (file.getName().endsWith(".pdf")) {
                String strFileName = file.getName();
                String strFilePath = file.getPath();
                String strDetail = fncCheckDays(new Date(file.lastModified()));
                // Text saved by write2pdf under this file name, or empty when none was stored.
                String strFileText = clsnSharedPreferences.fncReadString(strFileName, "");

                arlItem.add(new objFilesList(strFileName, strFilePath, strDetail, strFileText, bolnFirst));

                // Only the first PDF added keeps the caller's flag; all later entries get false.
                bolnFirst = false;
            }
        }

        // The loop rereads the size as ads are added. With 17 files, ads go in at 0 (size 18), 9
        // (19) and 18 (20), then i = 27 stops, so each ad precedes up to eight files.
        int MY_AD_POSITION = 9;
        for (int i = 0; i < arlItem.size(); i += MY_AD_POSITION) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(strAdMob);
            arlItem.add(i, adView);
        }

        mAdapter = new rcvFilesAdapter(MainActivity.this, arlItem);
        rcvnFiles.setAdapter(mAdapter);
    }

    /**
     * 檢查相隔天數
     *
     * @param fileDate
     * @return
     */
    private String fncCheckDays(Date fileDate) {
        // Compares calendar days, not elapsed hours, and only within the same year; anything else
        // falls through to a full date.
        Date startDate = new Date();
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(startDate);
            Calendar calendarSubDate = Calendar.getInstance();
            calendarSubDate.setTime(fileDate);
            int iFileYear = calendarSubDate.get(Calendar.YEAR);
            int iNowYear = calendarStart.get(Calendar.YEAR);
            int iFileDay = calendarSubDate.get(Calendar.DAY_OF_YEAR);
            int iNowDay = calendarStart.get(Calendar.DAY_OF_YEAR);

            if (iFileYear == iNowYear) {
                // File day minus today, e.g. file on day 40 and today day 41 gives -1, which shows
                // "yesterday" plus the time. A file on the last day of the year seen on January 1
                // differs in year and shows the full date.
                int iDifferent = iFileDay - iNowDay;

                switch (iDifferent) {
                    case -1:
                        return getResources().getString(R.string.char_yesterday) + ' ' + fmt.format(fileDate);
                    case 0:
                        return getResources().getString(R.string.char_today) + ' ' + fmt.format(fileDate);
                    case 1:
                        return getResources().getString(R.string.char_tomorrow) + ' ' + fmt.format(fileDate);
                }
            }
        } catch (Exception e) {

        }

        // Used for older files, for different years, and when the lookup above throws.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return fmt.format(fileDate);
    }

    /**
     * Returns true and shows a reminder when any bracket group is longer than 3 characters in
     * portrait or 2 in landscape; e.g. "(中文字)" passes portrait but fails landscape.
     */
    private boolean fncCheckBracketLenght() {
        String strOrientation = getResources().getString(R.string.char_landscape);
        boolean blnGreater = false;
        int intLength = 0;

        if (rdbnOrientationPortrait.isChecked()) {
            strOrientation = getResources().getString(R.string.char_portrait);
            intLength = 3;
        } else {
            intLength = 2;
        }

        // Full-width brackets are converted first, so both bracket forms are checked.
        String strText = fncChangeBracketSpacing(this.edtnPracticeText.getText().toString());
        // The lazy match keeps "(ab)(cd)" as two groups instead of one spanning both.
        final String pattern = "\\((.*?)\\)";
        final Pattern pnnBrackets = Pattern.compile(pattern);
        final Matcher matBrackets = pnnBrackets.matcher(strText);

        while (matBrackets.find()) {
            String text = matBrackets.group(1);
            if (text.length() > intLength) {
                blnGreater = true;
                break;
            }
        }
        if (blnGreater) {
            // The format fills in the localized orientation name and the limit as text.
            showMessage(getResources().getString(R.string.char_remind), String.format(getResources().getString(R.string.para_frase_max_orientation), strOrientation, String.valueOf(intLength)));
        }

        return blnGreater;
    }

    /**
     * A single close button; the listener does nothing, so the dialog only closes.
     */
    public void showMessage(String strTitle, String strMessage) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle(strTitle);
        builder.setMessage(strMessage);
        builder.setPositiveButton(
                getResources().getString(R.string.char_close),
                dialogClickListener);
        builder.show();
    }

    private void fncGetPageInfo() {
        // Empty text returns early and leaves the last counts on screen.
        if (TextUtils.isEmpty(edtnPracticeText.getText())) {
            return;
        }

        String strText = fncChangeBracketSpacing(this.edtnPracticeText.getText().toString());

        // 括號內的文字視為一個字
        final String pattern = "\\(.*?\\)";
        final String patternArea = "\u61b2";
        // Each bracket group is collapsed into one placeholder character, so a group counts as a
        // single character, and line breaks count as none. Example: "(中文)練習" counts as 3.
        int iTextLength = strText.replaceAll(pattern, patternArea).replaceAll("[\\n\\r\\u0085\\u2028\\u2029]", "").length();

        txvnTotalTextCount.setText(String.valueOf(iTextLength));

        int iEachTextLength = fncPageText();
        txvnEachPageTextCount.setText(String.valueOf(iEachTextLength));

        // Ceiling division, e.g. 25 characters at 14 per page leaves 11, giving 2 pages; 28 gives
        // exactly 2. fncPageText never returns zero, so the modulo cannot divide by zero.
        int iRemainder = iTextLength % iEachTextLength;
        int iPageCount = 0;
        if (iRemainder != 0) {
            iPageCount = ((iTextLength / iEachTextLength) + 1);
        } else {
            iPageCount = (iTextLength / iEachTextLength);
        }

        txvnPageCount.setText(String.valueOf(iPageCount));
    }

    /**
     * 轉換成半形
     *
     * @param text
     * @return
     */
    private String fncChangeBracketSpacing(String text) {
        // In a replacement string the backslash escapes the next character, so each full-width
        // bracket becomes a plain ASCII bracket.
        return text.replaceAll("（", "\\(").replaceAll("）", "\\)");
    }

    /**
     * 取得每頁文字數
     *
     * @return
     */
    private int fncPageText() {
        // Letter landscape gives 14, Letter portrait and A4 portrait give 10, and A4 landscape
        // gives 15; double deck doubles each, e.g. A4 landscape becomes 30.
        int iEachPageTextCount = 14;

        //A4紙張
        if (!rdbnPageLetter.isChecked()) {
            iEachPageTextCount = 10;

            if (rdbnOrientationLandscape.isChecked()) {
                iEachPageTextCount = 15;
            }
        }

        //信紙直式改為直式按直式規則
        if (rdbnPageLetter.isChecked()) {
            if (rdbnOrientationLandscape.isChecked()) {

            } else {
                iEachPageTextCount = 10;
            }
        }

        //倍增文字放置數
        if (chbnDoubleDeck.isChecked()) {
            iEachPageTextCount = 2 * iEachPageTextCount;
        }

        return iEachPageTextCount;
    }

    /**
     * Reads the current widget states and per-page count into the writer. On success it saves the
     * text under the PDF file name so GetFileList can show it later.
     */
    public boolean write2pdf(String mText, String mFile, String mPdfName) {
        int iPageText = fncPageText();

        clsPDFiText clsPdfnText = new clsPDFiText(
                this,
                chbnName.isChecked(),
                chbnDate.isChecked(),
                chbnPage.isChecked(),
                chbnDoubleDeck.isChecked(),
                chbnSupportSimplified.isChecked(),
                rdbnPageLetter.isChecked(),
                rdbnOrientationLandscape.isChecked(),
                iPageText
        );

        if (clsPdfnText.write(mText, mFile, mPdfName)) {
            clsnSharedPreferences.fncWriteString(mPdfName + ".pdf", mText);
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // The order of this array sets the index order of grantResults in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RequestPermissionCode) {

            if (grantResults.length > 0) {

                // Index 0 is write and index 1 is read, matching the array order in
                // requestPermission.
                boolean WritePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean ReadPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (WritePermission && ReadPermission) {
                    File f = new File(clsComun.strExportPath);
                    // 如果資料夾不存在
                    if (!f.exists()) {
                        // 建立資料夾
                        f.mkdirs();
                    }

                    //列出PDF檔案
                    GetFileList(false);
                } else {
                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.frase_permission_denied), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * True only when write and read permissions are both granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
}
