/*
 * Base for the Robolectric tests of MainActivity. Before each test it grants both storage
 * permissions and makes AsyncTask run on the calling thread, so work the activity starts has
 * finished once the main looper idles. Helpers create small files in the export folder, drive
 * generation through the form, and read text views. They also build list rows directly from the
 * RecyclerView adapter rather than from what is laid out on screen.
 */
package com.melrizo.chineseexercisebooklite;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Starts MainActivity as the app is used: storage granted, AsyncTasks run on the caller's thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application application = RuntimeEnvironment.getApplication();
    /**
     * Tests expect the activity's PDFs in this folder under the public Documents directory, named
     * after the app.
     */
    File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), clsComun.strAppExportName);

    @Before
    public void grantStorage() {
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // With a direct executor, each AsyncTask's background work runs inside the caller of
        // execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    File pdf(String strName) throws IOException {
        exportDir.mkdirs();
        File file = new File(exportDir, strName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a PDF header is written. That is enough for the file to be listed, but too
            // little for a reader to parse, which the unreadable-file test relies on.
            out.write("%PDF-1.4".getBytes());
        }
        return file;
    }

    /** Generates a sheet from the text with the form's settings and returns the newest PDF. */
    File generate(MainActivity activity, String strText) {
        activity.edtnPracticeText.setText(strText);
        activity.btnnGenerate.performClick();
        shadowOf(getMainLooper()).idle();
        File[] files = exportDir.listFiles();
        // File order is path order. Names that begin with a 14-digit timestamp sort oldest first,
        // so the last entry is the newest generated sheet.
        Arrays.sort(files);
        return files[files.length - 1];
    }

    static String text(MainActivity activity, int intId) {
        return text(activity.getWindow().getDecorView(), intId);
    }

    static String text(View view, int intId) {
        return ((TextView) view.findViewById(intId)).getText().toString();
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.rcvFiles);
    }

    /** The row that the list's adapter makes and binds for a position. */
    static View row(MainActivity activity, int intPosition) {
        RecyclerView rcvFiles = list(activity);
        RecyclerView.Adapter adapter = rcvFiles.getAdapter();
        // Creating and binding a holder directly yields the row for any position, including
        // positions that are not laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rcvFiles, adapter.getItemViewType(intPosition));
        adapter.bindViewHolder(holder, intPosition);
        return holder.itemView;
    }

    static void click(View row, int intId) {
        row.findViewById(intId).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
