/*
 * Saves a bitmap into the directory from MyApp.getContext().getFilesDir(). An existing file with
 * the same name is replaced, and the quality argument 100 has no effect because PNG is lossless.
 */
package com.telmerel.shfloatdao.Util;

import android.graphics.Bitmap;

import com.telmerel.shfloatdao.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    //保存为PNG，返回路径，失败时为空
    public static String saveBitmapToFiles(Bitmap bitmap, String name) {
        try {
            File file = new File(MyApp.getContext().getFilesDir(), name);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
