/*
 * Keeps typed values in one private SharedPreferences file, named by strPreferences, for every
 * instance. Each write commits synchronously before returning, and each read takes a default to
 * return when the key is absent. fncAumentUseTime builds a counter on top of the int helpers.
 */
package com.melrizo.chineseexercisebooklite;

import android.content.Context;
import android.content.SharedPreferences;

public class clsSharedPreferences {
    private Context cntContext;
    private String strPreferences = "LA-Preferences";
    private String strUsetTime = "LA-UseTime";
    private SharedPreferences sprSetting;

    public clsSharedPreferences(Context context) {
        cntContext = context;
        sprSetting = cntContext.getSharedPreferences(strPreferences, Context.MODE_PRIVATE);
    }

    /**
     * commit writes to storage synchronously. This method, like each write helper, returns true
     * whatever commit reports.
     */
    public boolean fncWriteBoolean(String pstrItem, boolean pblnSetValue){
        boolean FunreturnValue = true;

        SharedPreferences.Editor editor = sprSetting.edit();
        editor.putBoolean(pstrItem, pblnSetValue);
        editor.commit();

        return FunreturnValue;
    }

    public boolean fncWriteString(String pstrItem, String pstrSetValue){
        boolean FunreturnValue = true;

        SharedPreferences.Editor editor = sprSetting.edit();
        editor.putString(pstrItem, pstrSetValue);
        editor.commit();

        return FunreturnValue;
    }

    public boolean fncWriteInt(String pstrItem, int pintSetValue){
        boolean FunreturnValue = true;

        SharedPreferences.Editor editor = sprSetting.edit();
        editor.putInt(pstrItem,pintSetValue);
        editor.commit();

        return FunreturnValue;
    }

    /**
     * SharedPreferences has no double type, so the raw 64-bit pattern is stored as a long. The key
     * then holds a long and must be read back with fncReadDouble.
     */
    public boolean fncWriteDouble(String pstrItem, double pdblSetValue){
        boolean FunreturnValue = true;

        SharedPreferences.Editor edit = sprSetting.edit();
        edit.putLong(pstrItem, Double.doubleToRawLongBits(pdblSetValue));
        edit.commit();

        return FunreturnValue;
    }

    public boolean fncReadBoolean(String pstrItem, boolean pblnSetValue){
        return sprSetting.getBoolean(pstrItem, pblnSetValue);
    }

    public String fncReadString(String pstrItem, String pstrSetValue){
        return sprSetting.getString(pstrItem, pstrSetValue);
    }

    public int fncReadInt(String pstrItem, int pintSetValue){
        return sprSetting.getInt(pstrItem,pintSetValue);
    }

    /**
     * The default is converted to bits and back, so it comes back unchanged when the key is
     * absent.
     */
    public double fncReadDouble(String pstrItem, double pdblSetValue){
        return Double.longBitsToDouble(sprSetting.getLong(pstrItem, Double.doubleToLongBits(pdblSetValue)));
    }

    /**
     * Reads the counter with a default of 0, adds one and stores the result, so the first call
     * returns 1.
     */
    public int fncAumentUseTime(){
        int FunreturnValue = fncReadInt( strUsetTime, 0) + 1;
        fncWriteInt(strUsetTime, FunreturnValue);
        return FunreturnValue;
    }
}
