/*
 * Shows a text prompt in an AlertDialog and hands the entered text to a callback. The single
 * shared instance comes from getInstance; edit builds a new EditText on each call and pre-fills it
 * with the hint and value. Only the confirm button calls EditMethod.edit, while cancel just closes
 * the dialog.
 */
package com.telmerel.shfloatdao.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 输入框弹窗
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public interface EditMethod {
        void edit(String content);
    }

    public void edit(Context context, int inputType, String title, String msg, String hint, String value, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        // The caller's InputType flags decide which keyboard and characters the field accepts.
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editMethod.edit(editText.getText().toString());
                    }
                })
                .show();
    }
}
