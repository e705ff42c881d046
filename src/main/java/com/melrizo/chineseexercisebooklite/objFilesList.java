package com.melrizo.chineseexercisebooklite;

/**
 * One PDF of the file list: its name, path, date label, the text it was made from and whether
 * its row is highlighted.
 */
public class objFilesList {
    String strFileName, strFilePath, strDateTime, strKeyword;
    boolean blnSetColor;

    public objFilesList(String strFileName, String strFilePath, String strDateTime, String strKeyword, boolean blnSetColor) {
        this.strFileName = strFileName;
        this.strFilePath = strFilePath;
        this.strDateTime = strDateTime;
        this.strKeyword = strKeyword;
        this.blnSetColor = blnSetColor;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrFilePath() {
        return strFilePath;
    }

    public void setStrFilePath(String strFilePath) {
        this.strFilePath = strFilePath;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public String getStrKeyword() {
        return strKeyword;
    }

    public boolean isBlnSetColor() {
        return blnSetColor;
    }
}
