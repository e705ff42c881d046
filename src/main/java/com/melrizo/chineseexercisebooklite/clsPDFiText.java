/*
 * Renders Chinese writing-practice sheets into a PDF with iText. write first picks the page size
 * and grid coordinates through fncSetAllParameter, then splits the text into entries with
 * fncSetLetterSplitToArrayList. For every page it draws a grid of square cell images in which each
 * entry fills one column: the entry's characters are drawn solid in the top rows and traced or
 * dotted copies appear below them. Each cell is an Android bitmap drawn on a Canvas and converted
 * to a PNG iText image placed at an absolute position. Optional name, date and page-number lines
 * go on the writer's direct content, followed by a footer link and a linked watermark image.
 */
package com.melrizo.chineseexercisebooklite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class clsPDFiText {

    /**
     * Used for the name header in the PDF; the cell bitmaps load fonts/kaiu.ttf and fonts/dot.ttf
     * from the app assets separately.
     */
    private final String strChineseFontPath = "/assets/fonts/kaiu.ttf";
    private final String strChineseDotFontPath = "/assets/fonts/dot.ttf";

    /**
     * Supplies resources, assets and the package name to write and the drawable helpers.
     */
    Context context;

    /**
     * Output options fixed at construction. blnName, blnDate and blnPage add the header and footer
     * lines. blnDoubleDeck splits each page into two stacked half-height grids.
     * blnSupportSimplified turns the rows below the solid characters into gray kaiu text instead
     * of the dot font. blnPageLetter and blnOrientationLandscape together pick one of four
     * layouts.
     */
    boolean blnName, blnDate, blnPage, blnDoubleDeck, blnSupportSimplified, blnPageLetter, blnOrientationLandscape;
    /**
     * Entries per page, which is also the number of grid columns; in double-deck mode it is halved
     * per deck. It must be positive.
     */
    int intPageText;

    /**
     * The layout fields are PDF points measured from the page's bottom-left corner.
     * fncSetAllParameter replaces these initial values at the start of every write.
     */
    Rectangle rtgPage = PageSize.LETTER.rotate();

    /**
     * intTextHeaderLineCount is the number of rows per column, and intTextDotLineCount is how many
     * of those rows receive a drawn character.
     */
    int intTextHeaderX = 40, intTextHeaderY = 499, intTextHeaderLineCount = 10, intTextDotX = 43, intTextDotY = 496, intTextDotLineCount = 4;
    /**
     * Cells step 51 points across and 50 points down, one less than their 52 by 51 size, so
     * neighbouring cells overlap by one point.
     */
    int intImageSetX = 41, intImageSetY = 488, intImageWidth = 52, intImageHeight = 51;
    int intHeaderNameX = 40, intHeaderNameY = 560, intHeaderDateX = 657, intHeaderDateY = 560;
    int intFooterPageX = 400, intFooterPageY = 15;
    int intWatermarkX = 673, intWatermarkY = 17, intWatermarkWidth = 100, intWatermarkHeight = 20;

    /**
     * Only stores the options; no layout is computed until write.
     */
    public clsPDFiText(Context context, boolean blnName, boolean blnDate, boolean blnPage, boolean blnDoubleDeck, boolean blnSupportSimplified, boolean blnPageLetter, boolean blnOrientationLandscape, int intPageText) {
        this.context = context;
        this.blnName = blnName;
        this.blnDate = blnDate;
        this.blnPage = blnPage;
        this.blnDoubleDeck = blnDoubleDeck;
        this.blnSupportSimplified = blnSupportSimplified;
        this.blnPageLetter = blnPageLetter;
        this.blnOrientationLandscape = blnOrientationLandscape;
        this.intPageText = intPageText;
    }

    /**
     * Returns true once pstrFilename.pdf in pstrFolderPath is closed. Returns false on an IO or
     * iText error, or when a cell background drawable cannot be loaded. An existing file of that
     * name is overwritten.
     */
    public Boolean write(String strContent, String pstrFolderPath,String pstrFilename){

        // Must run before anything reads rtgPage or the layout fields.
        fncSetAllParameter();

        FileOutputStream fosPDF = null;
        try {
            File fleFile = new File(pstrFolderPath , pstrFilename + ".pdf");
            if(!fleFile.exists()){
                fleFile.createNewFile();
            }

            // Embedded with Identity-H encoding, so the CJK glyphs show even when the viewer has
            // no matching font installed.
            BaseFont bfntChinese = BaseFont.createFont(strChineseFontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            BaseFont bfntChineseDot = BaseFont.createFont(strChineseDotFontPath, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            // Helvetica with CP1252 is a standard PDF font and needs no embedding; it covers the
            // ASCII date and the page numbers.
            BaseFont bfntEnglish = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);

            // Uses the page rectangle from fncSetAllParameter, with left, right, top and bottom
            // margins of 35, 35, 15 and 0 points.
            Document doctPDF = new Document(rtgPage, 35, 35, 15, 0);
            fosPDF = new FileOutputStream(fleFile.getAbsoluteFile());
            PdfWriter pwtWriter = PdfWriter.getInstance(doctPDF, fosPDF);
            PdfContentByte pcbContent;

            Image imgTxt;
            Bitmap bmpTxt, bmpMask;

            doctPDF.open();

            // each parenthesised group counts as a single character; line breaks, which the entry
            // list skips, count as none
            int intLength = strContent.replaceAll("（","(").replaceAll("）",")").replaceAll("\\(.*?\\)", "\u61b2").replaceAll("[\\n\\r\\u0085\\u2028\\u2029]", "").length();

            // Ceiling division, e.g. 25 entries with intPageText 10 gives 2 + 1 = 3 pages; text of
            // line breaks alone still gives one blank page, as iText cannot close an empty document.
            // intPageText must be positive; zero throws ArithmeticException, which neither catch
            // handles.
            int intPageNumber = Math.max(1, (intLength / intPageText) + ((intLength % intPageText) == 0 ? 0 : 1));

            // Entries in reading order. Each cell computes its own index into this list, so the
            // last page may run past the end of it.
            ArrayList<String> AryPageWord;
            AryPageWord = fncSetLetterSplitToArrayList(strContent);

            // Both backgrounds are scaled to 200 by 200 pixels, the canvas size that the centring
            // below works in.
            Bitmap bmpTextBackground = fncDrawable2Bitmap(R.mipmap.ic_cuadrog);
            Bitmap bmpMaskBackground = fncDrawable2Bitmap(R.mipmap.ic_cuadrob);

            // This return comes after the document is opened; the finally block still closes the
            // stream.
            if(bmpTextBackground == null || bmpMaskBackground == null)
                return false;

            // Characters listed here are drawn in the dot font with a white outline.
            String[] aryDotFont = context.getResources().getStringArray(R.array.array_MDChineseSimplifiedDotFont);

            for (int intPage = 0; intPage < intPageNumber; intPage++) {

                // Sets the grid shape per page. In double-deck mode with the landscape letter
                // layout, 10 rows with 4 dot rows become two decks of 5 rows with 3 dot rows each,
                // and intPageText 10 becomes 5 columns per deck.
                int intLineCount = intPageText;
                int intRepeatCount = 1;
                int intTextLineCount = intTextHeaderLineCount;
                int intDotLineCount = intTextDotLineCount;
                if (blnDoubleDeck) {
                    intLineCount /= 2;
                    intRepeatCount = 2;
                    intTextLineCount /= 2;
                    intDotLineCount = (intDotLineCount / 2) + 1;
                }

                // Tracks the rightmost cell edge on this page; the watermark is aligned to it.
                int intImageSetRangeMax = 0;

                for (int intRepeat = 0; intRepeat < intRepeatCount; intRepeat++) {

                    for (int intLine = 0; intLine < intLineCount; intLine++) {

                        for (int intTextLine = 0; intTextLine < intTextLineCount; intTextLine++) {

                            // Finds the entry for this column. Each page owns intPageText entries,
                            // and the lower deck takes the entries after the upper deck's. For
                            // example, intPageText 10 with double deck, page 1, lower deck, column
                            // 2 gives 10 + 5 + 2 = 17.
                            int intIndex = (intPageText * intPage) + (intLineCount * intRepeat) + intLine;

                            // A fresh mutable copy is made per cell, because the Canvas below
                            // draws into it and the shared background must stay blank.
                            bmpMask = bmpMaskBackground.copy(Bitmap.Config.ARGB_8888 , true);
                            bmpTxt = bmpMask;

                            // The top row of every column uses the text background, even past the
                            // end of the entries.
                            if(intTextLine == 0)
                                bmpTxt = bmpTextBackground.copy(Bitmap.Config.ARGB_8888, true);

                            if (intIndex < AryPageWord.size()) {

                                String wordText = AryPageWord.get(intIndex);
                                // Rows that hold one of the entry's own characters get the text
                                // background; rows below them keep the mask background.
                                if(intTextLine < wordText.length())
                                    bmpTxt = bmpTextBackground.copy(Bitmap.Config.ARGB_8888, true);

                                // Only the first intDotLineCount rows get a character; later rows
                                // keep just their background.
                                if(intTextLine < intDotLineCount) {
                                    String wordDot = wordText;
                                    // Multi-character entries cycle through their characters row
                                    // by row. For example, a two-character entry over 4 dot rows
                                    // draws its first, second, first and second character. A
                                    // one-character or empty entry is drawn whole.
                                    if (wordText.length() > 1) {
                                        int intDotIndex = intTextLine % wordText.length();
                                        wordDot = wordText.substring(intDotIndex, Math.min(wordText.length(), intDotIndex + 1));
                                    }

                                    // Draws into bmpTxt, which is the mask copy in rows past the
                                    // entry's length and a text-background copy otherwise.
                                    Canvas cv = new Canvas(bmpTxt);
                                    Paint paint = new Paint();
                                    Typeface hkChineseDot = Typeface.createFromAsset(context.getAssets(), "fonts/dot.ttf");
                                    paint.setColor(context.getResources().getColor(R.color.colorBlack));
                                    paint.setTextSize(175);

                                    // words listed in the dot-font array get a white outline drawn over them
                                    Boolean blnDotBackgroundWord = true;
                                    // Row position decides the style. The entry's own characters
                                    // are drawn solid black in kaiu at size 190. With
                                    // blnSupportSimplified, the rows after them get gray kaiu
                                    // copies. Otherwise they use the dot font: size 150 with an
                                    // outline for listed characters, and 175 for the rest.
                                    if (intTextLine < ((wordText.length()))) {
                                        hkChineseDot = Typeface.createFromAsset(context.getAssets(), "fonts/kaiu.ttf");
                                        blnDotBackgroundWord = false;
                                        paint.setTextSize(190);
                                    } else if (intTextLine >= ((wordText.length())) && blnSupportSimplified){
                                        hkChineseDot = Typeface.createFromAsset(context.getAssets(), "fonts/kaiu.ttf");
                                        paint.setColor(context.getResources().getColor(R.color.colorSilver));
                                        blnDotBackgroundWord = false;
                                        paint.setTextSize(190);
                                    } else if (Arrays.asList(aryDotFont).indexOf(wordDot) >= 0) {
                                            paint.setTextSize(150);
                                    } else {
                                        blnDotBackgroundWord = false;
                                    }

                                    paint.setTypeface(hkChineseDot);
                                    // Centres the glyph on the bitmap. x subtracts half the
                                    // measured width. Because ascent is negative, subtracting half
                                    // of descent plus ascent moves the baseline down so the glyph
                                    // sits in the vertical middle.
                                    int itxtCnterWitdh = (int)((cv.getWidth() / 2) - (( paint.measureText(wordDot)) / 2));
                                    int itxtCnterHeight = (int)((cv.getHeight() / 2) - (( paint.descent() + paint.ascent()) / 2));
                                    cv.drawText(wordDot, itxtCnterWitdh, itxtCnterHeight, paint);

                                    // Redraws the same glyph at the same origin as a white stroked
                                    // outline on top of the black fill.
                                    if (blnDotBackgroundWord) {
                                        paint.setColor(context.getResources().getColor(R.color.colorWhite));
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setStrokeCap(Paint.Cap.ROUND);
                                        paint.setStrokeWidth(4); // stroke thickness
                                        paint.setTextSize(150);
                                        cv.drawText(wordDot, itxtCnterWitdh, itxtCnterHeight, paint);
                                    }
                                }

                            }

                            // PNG keeps the bitmap lossless inside the PDF.
                            imgTxt = fncBitmap2Image(bmpTxt);
                            // PDF y grows upward, so each row moves the cell 50 points down, and
                            // the lower deck starts a whole deck of rows lower. For example,
                            // landscape letter, column 2, row 3, upper deck gives x = 41 + 102 =
                            // 143 and y = 489 - 150 = 339.
                            imgTxt.setAbsolutePosition(intImageSetX + (intLine * 51), intImageSetY - (intTextLine * 50) - (intRepeat * intTextLineCount * 50) );
                            imgTxt.scaleAbsolute(intImageWidth, intImageHeight);
                            doctPDF.add(imgTxt);

                            // For example, 10 columns in landscape letter give 41 + 9 × 51 + 52 =
                            // 552.
                            if( intImageSetRangeMax <= intImageSetX + (intLine * 51) + intImageWidth )
                                intImageSetRangeMax = intImageSetX + (intLine * 51) + intImageWidth;
                        }
                    }
                }

                // Header and footer text are drawn on the writer's direct content. saveState and
                // restoreState keep the font change local to this block.
                if(blnName){    //Set Name
                    pcbContent = pwtWriter.getDirectContent();
                    pcbContent.saveState();
                    String strLine = "姓名：______________________________";
                    pcbContent.beginText();
                    pcbContent.moveText(intHeaderNameX, intHeaderNameY );
                    pcbContent.setFontAndSize( bfntChinese, 20 );
                    pcbContent.showText(strLine);
                    pcbContent.endText();
                    pcbContent.restoreState();
                }

                if(blnDate){    //Set Date
                    // Uses today's date from the device clock.
                    String strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    pcbContent = pwtWriter.getDirectContent();
                    pcbContent.saveState();
                    pcbContent.beginText();
                    pcbContent.moveText(intHeaderDateX ,intHeaderDateY);
                    pcbContent.setFontAndSize(bfntEnglish, 20);
                    pcbContent.showText(strDate);
                    pcbContent.endText();
                    pcbContent.restoreState();
                }

                if(blnPage){    //Set Page Number
                    pcbContent = pwtWriter.getDirectContent();
                    pcbContent.saveState();
                    pcbContent.beginText();
                    pcbContent.setFontAndSize( bfntEnglish, 12 );
                    // Page numbers are zero-padded to the width of the total; for example, page 3
                    // of 12 prints - 03 / 12 -.
                    pcbContent.showTextAligned(Element.ALIGN_CENTER, "- " + String.format("%0" + String.valueOf(intPageNumber).length() + "d", (intPage + 1))+ " / " + String.valueOf(intPageNumber) + " -", intFooterPageX, intFooterPageY, 0);
                    pcbContent.endText();
                    pcbContent.restoreState();
                }

                // Builds a footer line linking the app's package name. It sits just right of the
                // name header's x, on the watermark's baseline.
                Anchor anchor = new Anchor( context.getPackageName(), new Font(Font.FontFamily.HELVETICA, 8, Font.UNDERLINE, BaseColor.BLUE));
                anchor.setReference( "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(new Font(Font.FontFamily.HELVETICA, 8));
                paragraph.add( "Generate by APP <" );
                paragraph.add( anchor );
                paragraph.add( ">" );

                PdfContentByte cb = pwtWriter.getDirectContent();
                ColumnText ct = new ColumnText( pwtWriter.getDirectContent() );

                // showTextAligned writes the phrase on a single line at a point, so it needs no
                // column bounds.
                ColumnText.showTextAligned( cb, Element.ALIGN_LEFT, paragraph, intHeaderNameX + 2, intWatermarkY, 0);

                ct.go();

                // watermark is right-aligned to the widest image column
                int intWatermarkLeft = intImageSetRangeMax - intWatermarkWidth;

                // The watermark drawable goes through the same PNG conversion as the cells, then
                // is scaled to the layout's watermark size.
                Bitmap bm = ((BitmapDrawable)context.getResources().getDrawable( R.drawable.img_watermark)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image image = Image.getInstance(stream.toByteArray());
                image.scaleAbsolute(intWatermarkWidth, intWatermarkHeight);

                // Wrapping the image in a Chunk inside an Anchor makes the image itself the link.
                Anchor anchorUrl = new Anchor( new Chunk(image, 0, 0));
                anchorUrl.setReference( "https://developer.example/page");

                Paragraph paragraphUrl = new Paragraph();
                paragraphUrl.add( anchorUrl );

                cb = pwtWriter.getDirectContent();
                ct = new ColumnText( cb );

                // The column box is exactly the watermark's size and ends at intImageSetRangeMax;
                // for example, 552 - 83 gives x from 469 to 552.
                ct.setSimpleColumn(intWatermarkLeft, intWatermarkY, intWatermarkLeft + intWatermarkWidth, intWatermarkY + intWatermarkHeight);
                ct.addElement( paragraphUrl );

                ct.go();

                // Skipping newPage after the last page leaves no blank trailing page.
                if (intPage != (intPageNumber -1)) { doctPDF.newPage(); }
            }

            // Sets the document properties; the subject is the file name without the .pdf
            // extension.
            doctPDF.addTitle( "App: " + context.getPackageName() + " (Google Play)" );
            doctPDF.addAuthor("ExampleStudio");
            doctPDF.addSubject(pstrFilename);
            doctPDF.addKeywords("ExampleStudio, " + context.getResources().getString(R.string.app_name));
            doctPDF.addCreator("ExampleStudio");

            // close writes the remaining PDF data through fosPDF.
            doctPDF.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again after doctPDF.close() is harmless; after an error or early return it frees
            // the file.
            if (fosPDF != null) try { fosPDF.close(); } catch (IOException e) { }
        }

        return true;
    }

    /**
     * Returns a 200 by 200 copy of a bitmap drawable, scaled without filtering. Returns null if
     * the resource cannot be loaded or is not a BitmapDrawable; write treats null as failure.
     */
    private Bitmap fncDrawable2Bitmap(int intID){
        try {
            Bitmap btpBitmap = ((BitmapDrawable) context.getResources().getDrawable(intID)).getBitmap();
            btpBitmap = Bitmap.createScaledBitmap(btpBitmap, 200, 200, false);
            return btpBitmap;
        } catch (Exception e) { }
        return null;
    }

    /**
     * Encodes the bitmap as PNG and wraps the bytes in an iText Image; returns null on any
     * exception.
     */
    private Image fncBitmap2Image(Bitmap btpBitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            btpBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image imgImage = Image.getInstance(stream.toByteArray());
            return imgImage;
        } catch (Exception e){ }
        return null;
    }

    /**
     * Works like fncBitmap2Image but reads a drawable resource at its own size.
     */
    private Image fncDrawable2Image(int intID) {
        try {
            Bitmap bm = ((BitmapDrawable)context.getResources().getDrawable(intID)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            return image;
        } catch (Exception e){ }
        return null;
    }

    /**
     * Splits text into entries. A run inside ASCII or full-width parentheses becomes one entry
     * without its brackets; any other character is its own entry. Line terminators match neither
     * branch of the pattern, so they are dropped, which agrees with the count in write. For
     * example, 你(好嗎)a gives 你, 好嗎 and a; an unmatched ( becomes an entry itself, and () gives an
     * empty entry.
     */
    private ArrayList<String> fncSetLetterSplitToArrayList(String strContent){
        ArrayList<String> FunreturnValue = new ArrayList<String>();

        // Full-width brackets are normalized first so that one pattern handles both kinds. The
        // lazy group stops at the first closing bracket.
        Matcher mch = Pattern.compile("\\((.*?)\\)|.").matcher(strContent.replaceAll("（","(").replaceAll("）",")"));

        while(mch.find()){
            if(mch.group().length() > 1){
                FunreturnValue.add(mch.group(1));
            }else{
                FunreturnValue.add(mch.group(0));
            }
        }
        return FunreturnValue;
    }

    /**
     * Cuts s into consecutive pieces of partLength characters, with the last piece shorter; for
     * example, abcdefg with 3 gives abc, def and g. An empty string gives an empty array.
     * partLength must be positive for the loop to advance.
     */
    public String[] fncSplitInParts(String s, int partLength)
    {
        List<String> AryList = new ArrayList<>();

        int len = s.length();

        for (int from = 0; from < len; from += partLength) {
            int to = from + partLength;
            AryList.add(s.substring(from, Math.min(len, to)));
        }

        return AryList.toArray(new String[0]);

    }

    /**
     * Sets the page size and the layout fields from blnPageLetter and blnOrientationLandscape. The
     * four branches cover all combinations, so exactly one runs.
     */
    private void fncSetAllParameter(){

        if(blnPageLetter && blnOrientationLandscape){
            rtgPage = PageSize.LETTER.rotate();
            intTextHeaderX = 40; intTextHeaderY = 499; intTextHeaderLineCount = 10; intTextDotX = 43; intTextDotY = 496; intTextDotLineCount = 4;
            intImageSetX = 41; intImageSetY = 489; intImageWidth = 52; intImageHeight = 51;
            intHeaderNameX = 40; intHeaderNameY = 560; intHeaderDateX = 657; intHeaderDateY = 558;
            intFooterPageX = 400; intFooterPageY = 15;
            intWatermarkX = 673; intWatermarkY = 15; intWatermarkWidth = 83; intWatermarkHeight = 20;
        }else if(!blnPageLetter && blnOrientationLandscape){
            rtgPage = PageSize.A4.rotate();
            intTextHeaderX = 40; intTextHeaderY = 497; intTextHeaderLineCount = 10; intTextDotX = 43; intTextDotY = 494; intTextDotLineCount = 4;
            intImageSetX = 41; intImageSetY = 487; intImageWidth = 52; intImageHeight = 51;
            intHeaderNameX = 40; intHeaderNameY = 558; intHeaderDateX = 705; intHeaderDateY = 556;
            intFooterPageX = 424; intFooterPageY = 13;
            intWatermarkX = 722; intWatermarkY = 15; intWatermarkWidth = 83; intWatermarkHeight = 20;
        }else if(blnPageLetter && !blnOrientationLandscape){
            rtgPage = PageSize.LETTER;
            // Portrait pages are taller, so columns get 14 rows (15 on A4) and 6 dot rows.
            intTextHeaderX = 46; intTextHeaderY = 696; intTextHeaderLineCount = 14; intTextDotX = 49; intTextDotY = 693; intTextDotLineCount = 6;
            intImageSetX = 47; intImageSetY = 686; intImageWidth = 52; intImageHeight = 51;
            intHeaderNameX = 46; intHeaderNameY = 747; intHeaderDateX = 454; intHeaderDateY = 745;
            intFooterPageX = 303; intFooterPageY = 13;
            intWatermarkX = 475; intWatermarkY = 13; intWatermarkWidth = 83; intWatermarkHeight = 20;
        }else if(!blnPageLetter && !blnOrientationLandscape){
            rtgPage = PageSize.A4;
            intTextHeaderX = 40; intTextHeaderY = 746; intTextHeaderLineCount = 15; intTextDotX = 43; intTextDotY = 743; intTextDotLineCount = 6;
            intImageSetX = 41; intImageSetY = 736; intImageWidth = 52; intImageHeight = 51;
            intHeaderNameX = 40; intHeaderNameY = 802; intHeaderDateX = 450; intHeaderDateY = 800;
            intFooterPageX = 297; intFooterPageY = 13;
            intWatermarkX = 468; intWatermarkY = 13; intWatermarkWidth = 83; intWatermarkHeight = 20;
        }
    }

}
