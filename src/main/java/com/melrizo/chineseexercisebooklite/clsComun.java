package com.melrizo.chineseexercisebooklite;

import android.os.Environment;

/**
 * Values shared by the whole app.
 */
public class clsComun {
    public static boolean blnProgrammer = false;
    public static String strAppExportName = "ChineseExerciseBook";
    // Before Android 11 the export folder lies on external storage; MainActivity sets it on 11
    // and later.
    public static String strExportPath = Environment.getExternalStorageDirectory() + "/" + strAppExportName + "/";
}
