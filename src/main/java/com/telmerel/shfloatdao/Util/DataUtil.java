/*
 * Reads and writes app settings in the private SharedPreferences file DataUtil_1, fetching the
 * preferences again on every call; each getter falls back to a default when its key was never
 * written.
 */
package com.telmerel.shfloatdao.Util;

import android.content.Context;

/**
 * 本地设置，与 DoubleUtils 共用 DataUtil_1
 */
public class DataUtil {
    private static final String NAME = "DataUtil_1";

    public static boolean getFisrtData(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until setFisrtData stores
        // false.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean("FisrtData", value).commit();
    }

    //自定义颜色
    public static String getEditColor(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("EditColor", "#FF4081");
    }

    //透明度百分比
    public static int getAlpah(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt("Alpah", 100);
    }
}
