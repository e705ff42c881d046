/*
 * Checks the list of exported PDFs on MainActivity: ordering, ad rows and day labels, plus the
 * delete, rename, share and open actions on a row. It also checks the PDF reader screen and the
 * print adapter. Files are created before the activity starts. Row actions are driven by clicking
 * a row's buttons and then answering the latest dialog.
 */
package com.melrizo.chineseexercisebooklite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FilesListTest extends AppTest {

    /**
     * Answers the latest dialog. When an answer is given, it is typed into the first child of the
     * dialog's custom view, expected to be an EditText. The positive button is then pressed and
     * the looper idled so the action completes. Pass null for dialogs without input, such as
     * delete.
     */
    static void confirm(String strAnswer) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (strAnswer != null) {
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(strAnswer);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listShowsNewestFirstWithAdRowsAndDayLabels() throws Exception {
        // Seventeen names differ only in their last two digits, 01 to 17, so name order is age
        // order.
        for (int i = 1; i <= 17; i++) {
            pdf(String.format("202601010000%02d_ChineseExerciseBook.pdf", i));
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // File 16 is rewritten and backdated to yesterday. It is still expected at row 2 with a
        // yesterday label, so rows follow name order, not modification time.
        pdf("20260101000016_ChineseExerciseBook.pdf").setLastModified(yesterday.getTimeInMillis());
        // A non-PDF file must not be listed.
        pdf("notes.txt");
        MainActivity activity = start();

        RecyclerView.Adapter adapter = list(activity).getAdapter();
        // 17 PDFs plus ad rows at positions 0, 9 and 18 make 20 rows.
        assertEquals(20, adapter.getItemCount());
        for (int i = 0; i < 20; i++) {
            // Ad rows have no name view. Each position divisible by 9 must be an ad and every
            // other position a file.
            assertEquals(i % 9 == 0, row(activity, i).findViewById(R.id.txvName) == null);
        }
        assertEquals("20260101000017_ChineseExerciseBook.pdf", text(row(activity, 1), R.id.txvName));
        assertEquals("20260101000001_ChineseExerciseBook.pdf", text(row(activity, 19), R.id.txvName));
        assertTrue(text(row(activity, 1), R.id.txvDateTime).startsWith("Today "));
        // On the first day of the year, yesterday falls in the previous year, and the label is
        // then a full date instead of "Yesterday".
        String strYesterday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 1 ? "Yesterday "
                : new SimpleDateFormat("yyyy/MM/dd ").format(yesterday.getTime());
        assertTrue(text(row(activity, 2), R.id.txvDateTime).startsWith(strYesterday));
    }

    @Test
    public void deleteFromTenPdfsRemovesFileAndRowAndListStillBinds() throws Exception {
        for (int i = 0; i < 10; i++) {
            pdf("2026010100000" + i + "_ChineseExerciseBook.pdf");
        }
        MainActivity activity = start();
        // Row 1 is the newest of the ten files, ending in 09.
        click(row(activity, 1), R.id.imbDelete);
        confirm(null);

        assertFalse(new File(exportDir, "20260101000009_ChineseExerciseBook.pdf").exists());
        assertEquals(activity.getString(R.string.frase_file_removed), ShadowToast.getTextOfLatestToast());
        // Ten PDFs gave 12 rows, with ads at 0 and 9. Removing one file row leaves 11.
        assertEquals(11, list(activity).getAdapter().getItemCount());
        assertEquals("20260101000008_ChineseExerciseBook.pdf", text(row(activity, 1), R.id.txvName));
        // Binding every position checks that no row fails to bind after the removal.
        for (int i = 0; i < 11; i++) {
            row(activity, i);
        }
        // The ad formerly at position 9 is expected at 8: the deleted row is removed in place, and
        // the ad positions are not recomputed.
        ViewGroup adRow = (ViewGroup) row(activity, 8);
        assertTrue(adRow.getChildAt(0) instanceof AdView);
    }

    @Test
    public void renameAddsExtensionKeepsKeywordAndRefusesTakenName() throws Exception {
        pdf("a.pdf");
        pdf("b.pdf");
        // b.pdf's keyword is stored in preferences under its file name. The rename must move it to
        // the new name.
        new clsSharedPreferences(application).fncWriteString("b.pdf", "中文");
        MainActivity activity = start();

        // With a.pdf and b.pdf, row 1 holds b.pdf, the name that sorts last.
        click(row(activity, 1), R.id.imbRename);
        // A name typed without .pdf gets the extension added.
        confirm("lesson");
        assertTrue(new File(exportDir, "lesson.pdf").exists());
        assertFalse(new File(exportDir, "b.pdf").exists());
        assertEquals("中文", new clsSharedPreferences(application).fncReadString("lesson.pdf", ""));

        // Row 1 is now lesson.pdf. Renaming it to the existing a.pdf must be refused with a toast
        // and leave the file in place.
        click(row(activity, 1), R.id.imbRename);
        confirm("a.pdf");
        assertEquals(activity.getString(R.string.frase_file_renamed_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(exportDir, "lesson.pdf").exists());
    }

    @Test
    public void shareSendsThePdfThroughAChooser() throws Exception {
        File file = pdf("a.pdf");
        MainActivity activity = start();
        click(row(activity, 1), R.id.imbShare);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The share intent must carry a file URI pointing at the PDF itself.
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void openShowsEveryPageOfAGeneratedSheet() throws Exception {
        MainActivity activity = start();
        // The eighteen characters exceed the 14 that fit on one landscape Letter page, so the
        // sheet has two pages.
        generate(activity, "練習薄的手機軟體一二三四五六七八九十");
        click(row(activity, 1), R.id.imbOpen);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class, intent).setup().get();
        LinearLayout llPages = reader.findViewById(R.id.llPages);
        assertEquals(2, llPages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) llPages.getChildAt(0)).getDrawable()).getBitmap();
        int intDark = 0;
        // Every second pixel is sampled in each direction. A pixel counts as dark when its RGB sum
        // is under 200 of 765. More than 100 dark samples shows the page rendered drawn content
        // rather than a blank bitmap.
        for (int x = 0; x < page.getWidth(); x += 2) {
            for (int y = 0; y < page.getHeight(); y += 2) {
                int pixel = page.getPixel(x, y);
                if (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 200) {
                    intDark++;
                }
            }
        }
        assertTrue(intDark > 100);
    }

    @Test
    public void openingAnUnreadableFileClosesTheReader() throws Exception {
        pdf("broken.pdf");
        Intent intent = new Intent(application, PdfReaderActivity.class).putExtra("FileName", "broken.pdf");
        // Starting the main screen first sets clsComun.strExportPath, the folder the reader loads
        // from.
        start();
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class, intent).setup().get();
        // The header-only file fails to load, so onCreate shows the message and finishes.
        assertEquals(application.getString(R.string.frase_file_unreadable), ShadowToast.getTextOfLatestToast());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void printAdapterHandsOverThePdfAsItIs() throws Exception {
        MainActivity activity = start();
        File file = generate(activity, "中文");
        PdfDocumentAdapter adapter = new PdfDocumentAdapter(activity, file.getPath());
        final PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        final String[] result = new String[1];

        PrintAttributes attributes = new PrintAttributes.Builder().build();
        CancellationSignal cancelled = new CancellationSignal();
        // A signal cancelled before layout must end in onLayoutCancelled without document info.
        cancelled.cancel();
        PrintDocumentAdapter.LayoutResultCallback layout = new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info[0] = documentInfo;
            }

            @Override
            public void onLayoutCancelled() {
                result[0] = "cancelled";
            }
        };
        // Null old attributes, as on a first layout.
        adapter.onLayout(null, attributes, cancelled, layout, null);
        assertEquals("cancelled", result[0]);
        adapter.onLayout(null, attributes, new CancellationSignal(), layout, null);
        assertEquals(file.getName(), info[0].getName());

        PrintDocumentAdapter.WriteResultCallback write = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                result[0] = pages[0].toString();
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                result[0] = "failed";
            }
        };
        File copy = File.createTempFile("print", ".pdf");
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(), write);
        }
        assertEquals(PageRange.ALL_PAGES.toString(), result[0]);
        // The printed copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));

        // With the source deleted, the next write cannot open it and must report through
        // onWriteFailed.
        file.delete();
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(), write);
        }
        assertEquals("failed", result[0]);
    }
}
