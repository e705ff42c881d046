/*
 * Passes an existing PDF file to Android's print framework unchanged. onLayout names the document
 * after the file and sets its content type, giving no page count. onWrite then copies the file's
 * bytes into the descriptor the framework supplies and reports all pages as written. The path
 * given to the constructor is the only state the two callbacks share.
 */
package com.melrizo.chineseexercisebooklite;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file to the print framework as it is.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {
    String strFilePath;

    public PdfDocumentAdapter(Context context, String strFilePath) {
        this.strFilePath = strFilePath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(strFilePath).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // The layout counts as changed whenever the new attributes differ from the old. This
        // includes a first call with null old attributes, since equals(null) is false.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(strFilePath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int intRead;
            // Copies in 8 KB blocks until read returns -1 at end of file.
            while ((intRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, intRead);
            }
            // The whole file is copied whatever page ranges were requested, so ALL_PAGES is what
            // gets reported.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // A missing source file or a failed write ends here. Try-with-resources has already
            // closed both streams when the catch runs.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
