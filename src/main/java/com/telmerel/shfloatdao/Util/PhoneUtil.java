/*
 * Collects device and app details as strings: the app's versionName through MyApp's context, the
 * Build brand, model and release, and the device IMEI. The two lookups that can throw catch the
 * exception and return an empty string instead.
 */
package com.telmerel.shfloatdao.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telmerel.shfloatdao.AD.MyApp;

public class PhoneUtil {
    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //没有权限时为空
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26 (O); earlier releases fall back to getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
