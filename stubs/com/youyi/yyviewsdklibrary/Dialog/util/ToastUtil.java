// Replacement (written for this project) for the maker's unpublished view library: short toasts with the app context.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context sContext;

    public static void init(Context appContext) {
        sContext = appContext;
    }

    // 给 YYSDK 取 init 时的 Context
    public static Context getContext() {
        return sContext;
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
