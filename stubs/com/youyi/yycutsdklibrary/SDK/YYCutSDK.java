// Replacement (written for this project) for the maker's unpublished crop library: cuts the centred square of a picture.
package com.youyi.yycutsdklibrary.SDK;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    public enum CutShape {
        Squar
    }

    public interface OnYYCutListener {
        void result(boolean isSuc, String msg, Bitmap bitmap);
    }

    public static YYCutSDK getInstance(Activity a) {
        return new YYCutSDK();
    }

    private YYCutSDK() {
    }

    public void cut(String path, boolean b, CutShape shape, OnYYCutListener l) {
        Bitmap source = null;
        try {
            source = BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source == null) {
            if (l != null) {
                l.result(false, "图片读取失败", null);
            }
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, side, side);
        if (l != null) {
            l.result(true, "", square);
        }
    }
}
