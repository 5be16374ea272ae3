// Replacement (written for this project) for the maker's unpublished view library: signature check, menus, pickers and share pages.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TimePicker;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.security.MessageDigest;
import java.util.Calendar;

public class YYSDK {

    public static final String SHARE_LIST_URL = "https://share.example/list";
    public static final String SHARE_SDK_URL = "https://share.example/sdk";

    private static final YYSDK ourInstance = new YYSDK();

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * 本应用第一个签名证书的 MD5（小写十六进制）是否等于 md5，出错返回 false。
     */
    public boolean isRightSignString(String md5) {
        try {
            Context context = ToastUtil.getContext();
            if (context == null || md5 == null) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            Signature first = null;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo != null) {
                    Signature[] signers = info.signingInfo.getApkContentsSigners();
                    if (signers != null && signers.length > 0) {
                        first = signers[0];
                    }
                }
            }
            if (first == null) {
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                if (info.signatures != null && info.signatures.length > 0) {
                    first = info.signatures[0];
                }
            }
            if (first == null) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(first.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public void showPopup(Activity activity, final String[] menu, int[] icons, View anchor, final OnSelectListener l) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        for (int i = 0; i < menu.length; i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, menu[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getItemId();
                if (l != null) {
                    l.onSelect(position, menu[position]);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void showBottomListMenu(Activity activity, String title, final String[] menu, final OnSelectListener l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null) {
                    l.onSelect(which, menu[which]);
                }
            }
        });
        builder.show();
    }

    public void choseTime(Activity a, String title, boolean b1, boolean b2, int hour, int min, final int second, final OnTimeBack l) {
        if (hour == 0 && min == 0 && second == 0) {
            // 全为 0 时从现在开始
            Calendar now = Calendar.getInstance();
            hour = now.get(Calendar.HOUR_OF_DAY);
            min = now.get(Calendar.MINUTE);
        }
        TimePickerDialog dialog = new TimePickerDialog(a, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (l != null) {
                    l.result(hourOfDay, minute, second);
                }
            }
        }, hour, min, true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public void choseDate(Activity a, boolean b1, boolean b2, int year, int month, int day, final OnDateBack l) {
        if (year == 0 && month == 0 && day == 0) {
            // 全为 0 时从今天开始
            Calendar now = Calendar.getInstance();
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(a, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (l != null) {
                    l.result(y, m + 1, d);
                }
            }
        }, year, month - 1, day);
        dialog.show();
    }

    public void jumpShareList(Activity a) {
        openPage(a, SHARE_LIST_URL);
    }

    public void jumpShareSDK(Activity a) {
        openPage(a, SHARE_SDK_URL);
    }

    private void openPage(Activity a, String url) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
