/*
 * Builds and shows dialogs: a confirmation AlertDialog that reports the chosen button through
 * OnResultClickListener, and plain Dialogs filled from a layout resource, shown either in the
 * caller's window or as an overlay window above other apps. Each method shows its dialog before
 * returning; the layout variants return it so the caller can find views in it and dismiss it.
 */
package com.telmerel.shfloatdao.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * 布局弹窗和确认弹窗
 */
public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean sure);
    }

    //确认弹窗
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel, String cancel, String sure, final OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        // Without showCancel only the confirm button exists, so the listener can only receive
        // true; with cancelable true a back press closes the dialog without calling the listener.
        if (showCancel) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        builder.show();
    }

    //创建并显示布局弹窗
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    //创建并显示系统级弹窗
    public static Dialog createSysDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // The type is set before show so the window is added as an overlay; adding it requires the
        // overlay permission and API 26 or later.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
        return dialog;
    }
}
