// Replacement (written for this project) for the maker's unpublished permission library: overlay and storage/image runtime permissions.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class YYPerUtils {

    private static final String TAG = "YYPerUtils";
    private static final int REQUEST_CODE = 1001;

    private static Context sContext;

    public static void init(Context appContext) {
        sContext = appContext;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static boolean isXiaoMi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasImage() {
        return allGranted(imagePermissions());
    }

    public static void image(Activity a, String msg, OnPerListener l) {
        request(a, imagePermissions(), msg, l);
    }

    public static void image(OnPerListener l) {
        // 没有 Activity（服务里调用）：只报告当前状态
        if (l != null) {
            l.result(hasImage(), "");
        }
    }

    public static void sdThree(Activity a, String msg, OnPerListener l) {
        request(a, storagePermissions(), msg, l);
    }

    public static void sdMIThree(Activity a, String msg, OnPerListener l) {
        request(a, storagePermissions(), msg, l);
    }

    private static String[] imagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean allGranted(String[] perms) {
        for (String perm : perms) {
            if (sContext.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Activity a, String[] perms, String msg, OnPerListener l) {
        if (allGranted(perms)) {
            if (l != null) {
                l.result(true, msg);
            }
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mMsg = msg;
        fragment.mListener = l;
        try {
            a.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
            a.getFragmentManager().executePendingTransactions();
            // 事务执行后已挂到 Activity 上，可以申请
            fragment.requestPermissions(perms, REQUEST_CODE);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (l != null) {
                l.result(false, msg);
            }
        }
    }

    /**
     * 无界面的 Fragment：申请权限并接收结果，然后移除自己。
     */
    public static class PerFragment extends Fragment {

        String mMsg;
        OnPerListener mListener;

        public PerFragment() {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
            }
            OnPerListener listener = mListener;
            mListener = null;
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                listener.result(granted, mMsg);
            }
        }
    }
}
