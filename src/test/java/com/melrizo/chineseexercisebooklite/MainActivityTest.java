/*
 * Exercises MainActivity's form and start-up behaviour: default and restored settings, the
 * first-run and periodic dialogs, the character and page counters, and the clear icon. It also
 * covers input checks, PDF generation and its page setup, storage permission handling and the
 * About menu item. Each test starts the activity through the base class, so permissions are
 * granted and background work has finished once the looper idles, except where a test denies
 * storage itself. Generated PDFs are read back with iText to check page count, page width, and
 * header and footer text.
 */
package com.melrizo.chineseexercisebooklite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsDefaultFormAndListsExistingPdfs() throws Exception {
        pdf("20260101000000_ChineseExerciseBook.pdf");
        MainActivity activity = start();

        assertTrue(activity.rdbnPageLetter.isChecked() && activity.rdbnOrientationLandscape.isChecked());
        assertTrue(activity.chbnName.isChecked() && activity.chbnDate.isChecked() && activity.chbnPage.isChecked());
        assertFalse(activity.chbnDoubleDeck.isChecked() || activity.chbnSupportSimplified.isChecked());
        // One PDF plus the ad row at position 0 makes two items.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("20260101000000_ChineseExerciseBook.pdf", text(list(activity).findViewHolderForAdapterPosition(1).itemView, R.id.txvName));
    }

    @Test
    public void firstStartAsksToWatchTheTutorialOnce() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.para_watch_tutorial), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://youtu.be/NwmBKMJw5qY", intent.getDataString());

        // A second start must show no further dialog, so the tutorial prompt appears only on the
        // first start.
        int intShown = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(intShown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void hundredthStartShowsReminderToShareAndRate() {
        clsSharedPreferences preferences = new clsSharedPreferences(application);
        // First run is marked done so the tutorial prompt stays away. With the use counter at 98,
        // the next start shows nothing, and the following start is expected to show the
        // share-and-rate reminder.
        preferences.fncWriteBoolean("INIT", true);
        preferences.fncWriteInt("LA-UseTime", 98);
        start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        dialog.findViewById(R.id.btnRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.melrizo.chineseexercisebooklite", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void countersFollowTextPaperOrientationAndDoubleDeck() {
        MainActivity activity = start();
        // a bracket group, ASCII or full-width, is one character
        activity.edtnPracticeText.setText("(中文)（練習）一二三四五六七八九十一二三");
        // Two bracket groups plus thirteen single characters make 15. Letter landscape holds 14
        // per page, so 15 characters need 2 pages.
        assertEquals("15", text(activity, R.id.txvTotalTextCount));
        assertEquals("14", text(activity, R.id.txvEachPageTextCount));
        assertEquals("2", text(activity, R.id.txvPageCount));

        activity.rdbnPageA4.performClick();
        // A4 landscape holds 15, so all the text fits on one page.
        assertEquals("15", text(activity, R.id.txvEachPageTextCount));
        assertEquals("1", text(activity, R.id.txvPageCount));
        activity.rdbnOrientationPortrait.performClick();
        // Portrait holds 10 on both A4 and Letter.
        assertEquals("10", text(activity, R.id.txvEachPageTextCount));
        activity.rdbnPageLetter.performClick();
        assertEquals("10", text(activity, R.id.txvEachPageTextCount));
        activity.chbnDoubleDeck.performClick();
        // Double deck doubles the portrait capacity to 20, so the 15 characters fit on one page
        // again.
        assertEquals("20", text(activity, R.id.txvEachPageTextCount));
        assertEquals("1", text(activity, R.id.txvPageCount));
    }

    @Test
    public void settingsAreSavedAndRestoredOnNextStart() {
        MainActivity activity = start();
        for (View view : new View[]{activity.rdbnPageA4, activity.rdbnOrientationPortrait, activity.chbnDoubleDeck,
                activity.chbnName, activity.chbnDate, activity.chbnPage, activity.chbnSupportSimplified}) {
            // Each click flips one setting: A4 and portrait are chosen, double deck and simplified
            // turn on, and name, date and page turn off.
            view.performClick();
        }

        // A fresh activity must restore these choices from the saved settings.
        MainActivity again = start();
        assertTrue(again.rdbnPageA4.isChecked() && again.rdbnOrientationPortrait.isChecked());
        assertTrue(again.chbnDoubleDeck.isChecked() && again.chbnSupportSimplified.isChecked());
        assertFalse(again.chbnName.isChecked() || again.chbnDate.isChecked() || again.chbnPage.isChecked());
    }

    @Test
    public void tapOnRightHandIconClearsText() {
        EditText edtText = start().edtnPracticeText;
        edtText.setText("中文");
        // An up event at x=1 lies at the left edge, away from the icon, so the text must stay.
        edtText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 10, 0));
        assertEquals("中文", edtText.getText().toString());
        // An up event just inside the right edge lands on the end icon and must clear the field.
        edtText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edtText.getRight() - 1, 10, 0));
        assertEquals("", edtText.getText().toString());
    }

    @Test
    public void generateRefusesEmptyTextAndLongBracketGroups() {
        MainActivity activity = start();
        activity.btnnGenerate.performClick();
        // An empty field is refused with a toast before anything is written.
        assertEquals(activity.getString(R.string.para_fill_first_char), ShadowToast.getTextOfLatestToast());

        activity.edtnPracticeText.setText("(一二三)");
        activity.btnnGenerate.performClick();
        // A bracket group of three exceeds landscape's limit of 2. The alert names the orientation
        // and its limit.
        assertEquals(activity.getString(R.string.para_frase_max_orientation, "landscape", "2"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        activity.rdbnOrientationPortrait.performClick();
        activity.edtnPracticeText.setText("（一二三四）");
        activity.btnnGenerate.performClick();
        // Portrait allows 3 in a group, so four full-width characters are refused as well.
        assertEquals(activity.getString(R.string.para_frase_max_orientation, "portrait", "3"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Neither refusal may write a file.
        assertEquals(0, exportDir.list().length);
    }

    @Test
    public void generateWritesSheetAsSetAndListsItFirst() throws Exception {
        MainActivity activity = start();
        String strText = "(中文)練習薄的手機軟體一二三四五六七八九十";
        File file = generate(activity, strText);

        // Names are a 14-digit timestamp followed by the app's export name.
        assertTrue(file.getName().matches("\\d{14}_ChineseExerciseBook\\.pdf"));
        PdfReader reader = new PdfReader(file.getPath());
        assertEquals(text(activity, R.id.txvPageCount), String.valueOf(reader.getNumberOfPages()));
        // 792 points is Letter's width in landscape: 11 inches at 72 points each.
        assertEquals(792, reader.getPageSizeWithRotation(1).getWidth(), 0.1);
        String strPage = PdfTextExtractor.getTextFromPage(reader, 2);
        // Page 2 must contain the name line of underscores, today's date and the footer "page /
        // total".
        assertTrue(strPage.contains("______"));
        assertTrue(strPage.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertTrue(strPage.contains("- 2 / 2 -"));
        // The practice text is saved as the keyword under the PDF's file name.
        assertEquals(strText, new clsSharedPreferences(application).fncReadString(file.getName(), ""));

        View row = row(activity, 1);
        assertEquals(file.getName(), text(row, R.id.txvName));
        assertEquals("> " + strText, text(row, R.id.txvKeyWord));
        // The newly generated file must be the highlighted row.
        assertTrue(((objFilesList) activity.arlItem.get(1)).isBlnSetColor());

        activity.rdbnPageA4.performClick();
        activity.rdbnOrientationPortrait.performClick();
        activity.chbnName.performClick();
        activity.chbnDate.performClick();
        activity.chbnPage.performClick();
        reader = new PdfReader(generate(activity, "中文").getPath());
        // 595 points is A4's portrait width of 210 mm.
        assertEquals(595, reader.getPageSizeWithRotation(1).getWidth(), 0.1);
        strPage = PdfTextExtractor.getTextFromPage(reader, 1);
        // With name, date and page turned off, none of their marks may appear. "-" and "/" would
        // come from the date or the page footer.
        assertFalse(strPage.contains("___") || strPage.contains("-") || strPage.contains("/"));
    }

    @Test
    public void askForStorageAndCreateFolderOnlyWhenGranted() {
        shadowOf(application).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // With storage denied, start must request the permissions using the activity's own request
        // code.
        assertEquals(activity.RequestPermissionCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

        // If either permission is denied, the request counts as refused: a toast is shown and no
        // folder is created.
        activity.onRequestPermissionsResult(activity.RequestPermissionCode, permissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.frase_permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(exportDir.exists());

        shadowOf(application).grantPermissions(permissions);
        // The grant is applied to the application before the second result; only then must the
        // export folder exist.
        activity.onRequestPermissionsResult(activity.RequestPermissionCode, permissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(exportDir.isDirectory());
    }

    @Test
    public void menuAboutShowsTheAboutScreen() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // Fires the About item directly through the toolbar's menu.
        toolbar.getMenu().performIdentifierAction(R.id.itmAbout, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The About layout must show the app name in exactly one view.
        about.findViewById(android.R.id.content).findViewsWithText(found, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
