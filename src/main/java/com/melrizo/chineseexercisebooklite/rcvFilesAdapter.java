/*
 * Shows a mixed list of AdView entries and objFilesList entries for exported PDF files in a
 * RecyclerView, and picks each row's layout from the entry's runtime type. getItemViewType decides
 * the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads an
 * ad into its card or fills a file row and wires its five buttons. The buttons delete, rename,
 * share, open or print files under clsComun.strExportPath. Delete and rename change the shared
 * list or its entries and then call notifyDataSetChanged. The context must be an Activity, because
 * opening a file casts it to one.
 */
package com.melrizo.chineseexercisebooklite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * -- item_recyclerview_admob.xml
 * -- item_files.xml
 */
public class rcvFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any code other than
     * FILE_TYPE as an ad.
     */
    private static final int AD_TYPE = 0;
    private static final int FILE_TYPE = 1;
    /**
     * Used to inflate views, load resources, show dialogs and toasts, and start activities;
     * OpenFile casts it to Activity.
     */
    private Context context;

    /**
     * Holds the caller's list itself, not a copy, so a deletion here also changes the list the
     * caller passed in. Each entry is either an AdView or an objFilesList.
     */
    private ArrayList<Object> arlItem;
    private int lastPosition = -1;

    public rcvFilesAdapter(Context context, ArrayList<Object> arlFilesList) {

        this.context = context;
        this.arlItem = arlFilesList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater;
        View view;

        switch (viewType) {
            case FILE_TYPE:
                inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_files, parent, false);
                viewHolder = new FilesViewHolder(view);
                break;
            case AD_TYPE:
            default:
                // An unknown view type also gets the ad layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_admob, parent, false);
                viewHolder = new AdsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case AD_TYPE:
            default: {
                AdsViewHolder adsHolder = (AdsViewHolder) holder;
                // getItemViewType reports an ad only where the list holds an AdView, so the cast
                // holds.
                AdView adView = (AdView) arlItem.get(position);
                // The holder's root view is the ad card. A recycled holder may still hold the
                // AdView of another position, so its children are cleared first.
                ViewGroup adCardView = (ViewGroup) adsHolder.itemView;
                if (adCardView.getChildCount() > 0)
                    adCardView.removeAllViews();
                // A View can have only one parent, and addView throws if the child already has
                // one, so the AdView is first detached from the card that showed it before.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                adCardView.setBackgroundColor(context.getResources().getColor(R.color.colorGainsboro));

                // A new ad request is sent on every bind, including each time the row scrolls back
                // into view.
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                adCardView.addView(adView);
            }
            break;
            case FILE_TYPE: {
                final FilesViewHolder filesHolder = (FilesViewHolder) holder;
                final objFilesList objnFilesList = (objFilesList) arlItem.get(position);

                // The slide-in animation replays on each bind, so recycled rows animate again when
                // they reappear.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.intent_slide_left_fade_in);
                filesHolder.itemView.startAnimation(animation);

                // The entry's flag picks between the two row backgrounds.
                if (objnFilesList.isBlnSetColor()) {
                    filesHolder.itemView.setBackgroundResource(R.drawable.item_background_theme_first);
                } else {
                    filesHolder.itemView.setBackgroundResource(R.drawable.item_background_theme);
                }

                filesHolder.txvnName.setText(objnFilesList.getStrFileName());
                // The file path is kept on the name view's tag, and the delete confirmation reads
                // it back from there.
                filesHolder.txvnName.setTag(objnFilesList.getStrFilePath());
                String strKeyword = objnFilesList.getStrKeyword();
                // Keywords longer than 46 characters are cut to 46 and followed by an ellipsis. A
                // 50-character keyword shows as its first 46 characters plus "...", 49 characters
                // in all, after the "> " prefix.
                if (strKeyword.length() > 46) {
                    strKeyword = strKeyword.substring(0, 46) + "...";
                }
                filesHolder.txvnKeyWord.setText("> " + strKeyword);
                filesHolder.txvnDateTime.setText(objnFilesList.getStrDateTime());

                filesHolder.imbnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same listener serves both dialog buttons. Only the positive button
                        // acts; the negative one just lets the dialog close.
                        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    File file = new File((String) filesHolder.txvnName.getTag());
                                    // The list entry is removed only when the file was deleted on
                                    // disk. notifyDataSetChanged then rebinds every row, so each
                                    // row's listeners capture its current position.
                                    if (file.delete()) {
                                        arlItem.remove(position);
                                        notifyDataSetChanged();
                                        Toast.makeText(context, context.getString(R.string.frase_file_removed)
                                                , Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.frase_file_removed_failed)
                                                , Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };

                        // Get Alert Dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.char_ask));
                        builder.setMessage(String.format(
                                context.getResources().getString(R.string.para_remove_ask_file), objnFilesList.getStrFileName()));
                        builder.setPositiveButton(context.getResources().getString(R.string.char_yes), confirm);
                        builder.setNegativeButton(context.getResources().getString(R.string.char_no), confirm);
                        builder.show();
                    }
                });

                filesHolder.imbnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The input field is built in code with 50-pixel side margins and wrapped
                        // in a LinearLayout, which becomes the dialog's view.
                        final EditText edtnNewName = new EditText(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(50, 0, 50, 0);
                        edtnNewName.setLayoutParams(lp);
                        edtnNewName.requestFocus();

                        LinearLayout layout = new LinearLayout(context);
                        layout.addView(edtnNewName);

                        DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    String strFrom = objnFilesList.getStrFileName();
                                    String strTo = edtnNewName.getText().toString();
                                    // ".pdf" is appended unless the text already ends with it, and
                                    // the check is case-sensitive: "unit3" becomes "unit3.pdf",
                                    // while "unit3.PDF" becomes "unit3.PDF.pdf".
                                    if (!strTo.endsWith(".pdf")) {
                                        strTo += ".pdf";
                                    }

                                    File file = new File(clsComun.strExportPath, strTo);
                                    // An existing file with the target name blocks the rename, so
                                    // nothing is overwritten.
                                    if (file.exists()) {
                                        Toast.makeText(context, context.getString(R.string.frase_file_renamed_exist), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On success the row's entry takes the new name and path,
                                        // and the new name is passed with the entry's keyword to
                                        // fncWriteString.
                                        if (RenameFile(clsComun.strExportPath, strFrom, strTo)) {
                                            objnFilesList.setStrFileName(strTo);
                                            objnFilesList.setStrFilePath(file.getPath());
                                            clsSharedPreferences clsnSharedPreferences = new clsSharedPreferences(context);
                                            clsnSharedPreferences.fncWriteString(strTo, objnFilesList.getStrKeyword());

                                            notifyDataSetChanged();
                                            Toast.makeText(context, context.getString(R.string.frase_file_renamed), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.frase_file_renamed_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        };

                        // Get Alert Dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(context.getResources().getString(R.string.char_rename));
                        builder.setMessage(String.format(
                                context.getResources().getString(R.string.para_rename_with), objnFilesList.getStrFileName()));
                        builder.setPositiveButton(context.getResources().getString(R.string.char_yes), confirm);
                        builder.setNegativeButton(context.getResources().getString(R.string.char_no), confirm);
                        builder.setView(layout);
                        builder.show();
                    }
                });

                // Share, open and print pass only the entry's file name; each called method builds
                // the path itself from clsComun.strExportPath.
                filesHolder.imbnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareFile(objnFilesList.strFileName);
                    }
                });

                filesHolder.imbnOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenFile(objnFilesList.strFileName);
                    }
                });

                filesHolder.imbnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PrintPDF(objnFilesList.strFileName);
                    }
                });
            }
            break;
        }
    }

    /**
     * Sends the PDF to the system print service through PdfDocumentAdapter, with the job name
     * "Document". The path joins the export path and the file name with no separator. Any
     * exception from building the adapter or starting the job is only printed, so the user sees no
     * message.
     */
    private void PrintPDF(String strFileName) {

        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String strFilePath = clsComun.strExportPath + strFileName;
        try {
            PrintDocumentAdapter printAdapter = new PdfDocumentAdapter(context, strFilePath);
            printManager.print("Document", printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Renames strFrom to strTo inside the folder strFilePath. It returns false when the folder or
     * the source file does not exist; otherwise it returns the result of renameTo.
     */
    private boolean RenameFile(String strFilePath, String strFrom, String strTo) {

        File file = new File(strFilePath, strFrom);
        File newFile = new File(strFilePath, strTo);

        if (file.getParentFile().exists()) {
            if (file.exists()) {
                return file.renameTo(newFile);
            }
        }
        return false;
    }

    /**
     * Opens the file in PdfReaderActivity, passing only the name in the "FileName" extra, then
     * sets a fade transition. The cast means the adapter must be built with an Activity context.
     */
    private void OpenFile(String strFileName) {

        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.putExtra("FileName", strFileName);

        Activity activity = (Activity) context;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.intent_fade_in, R.anim.intent_fade_out);
    }

    private void ShareFile(String fileName) {

        checkFileUriExposure();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri path = Uri.fromFile(new File(clsComun.strExportPath, fileName));
        share.putExtra(Intent.EXTRA_STREAM, path);
        share.setType("application/pdf"); //$NON-NLS-1$

        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.char_share)));
    }

    /**
     * On API 18 and above, replaces the process's StrictMode VM policy with one built from a fresh
     * builder. The installed policy holds the builder's state at build time, which has no
     * detections set.
     */
    private static void checkFileUriExposure() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * A null list yields zero rows rather than an exception.
     */
    @Override
    public int getItemCount() {

        if (arlItem == null)
            return 0;

        return arlItem.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A row is an ad where the list holds an AdView: GetFileList puts them at 0, 9, 18, …,
        // and a deletion moves every later entry up one.
        if (arlItem.get(position) instanceof AdView) {
            return AD_TYPE;
        }
        return FILE_TYPE;
    }

    /**
     * Looks up the row's three text views and five buttons once, when the holder is created, so
     * each bind only sets values and listeners.
     */
    public static class FilesViewHolder extends RecyclerView.ViewHolder {

        TextView txvnName, txvnKeyWord, txvnDateTime;
        ImageButton imbnRename, imbnShare, imbnDelete, imbnOpen, imbnPrint;

        public FilesViewHolder(View itemView) {
            super(itemView);

            txvnName = itemView.findViewById(R.id.txvName);
            txvnKeyWord = itemView.findViewById(R.id.txvKeyWord);
            txvnDateTime = itemView.findViewById(R.id.txvDateTime);
            imbnDelete = itemView.findViewById(R.id.imbDelete);
            imbnRename = itemView.findViewById(R.id.imbRename);
            imbnOpen = itemView.findViewById(R.id.imbOpen);
            imbnPrint = itemView.findViewById(R.id.imbPrint);
            imbnShare = itemView.findViewById(R.id.imbShare);
        }
    }

    /**
     * Needs no view lookups; onBindViewHolder uses its root view as the container for the AdView.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder {

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
