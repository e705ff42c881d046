/*
 * Renders each page of a PDF in the shared export folder to a bitmap and adds one image view per
 * page, in page order. The file name comes from the intent extra and also becomes the screen
 * title. If loading or rendering throws, a short message is shown and the screen closes.
 */
package com.melrizo.chineseexercisebooklite;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows every page of a PDF in the export folder, one under another; the extra "FileName" names
 * the file.
 */
public class PdfReaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);

        String strFileName = getIntent().getStringExtra("FileName");
        setTitle(strFileName);
        LinearLayout llnPages = findViewById(R.id.llPages);

        // PdfBox's Android port must have its resources loaded before any document is opened.
        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = PDDocument.load(new File(clsComun.strExportPath, strFileName))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int intPage = 0; intPage < document.getNumberOfPages(); intPage++) {
                ImageView imgnPage = new ImageView(this);
                imgnPage.setAdjustViewBounds(true);
                // Scale 1 renders at the PDF's native 72 dpi. Adjusting view bounds keeps each
                // page's aspect ratio in the image view.
                imgnPage.setImageBitmap(renderer.renderImage(intPage, 1));
                llnPages.addView(imgnPage);
            }
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.frase_file_unreadable), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
