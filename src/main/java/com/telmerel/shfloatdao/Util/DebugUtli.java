/*
 * Tells whether the app is built debuggable by testing FLAG_DEBUGGABLE in its application flags.
 */
package com.telmerel.shfloatdao.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    //是否为调试版本
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
