/*
 * Gathers helpers for the live wallpaper. The singleton's instance methods check whether a
 * package's live wallpaper is active, open the picker for it, and clear it. Static methods cache
 * the wallpaper as a Base64 JPEG string, along with a tip flag, in the "DataUtil_1" preferences
 * file. Other statics convert bitmaps to and from that string, show a tip dialog that reports the
 * user's choice through OnResultClickListener, and scale a bitmap to a given height.
 */
package com.telmerel.shfloatdao.Service;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DoubleUtils {
    private static final DoubleUtils ourInstance = new DoubleUtils();
    /**
     * Holds the most recently shown tip dialog, so a new shwoTip call can dismiss the previous one
     * first.
     */
    private static Dialog dialog;
    public static DoubleUtils getInstance() { return ourInstance; }
    private DoubleUtils() { }


    public interface OnResultClickListener {
        void result(boolean isSure);
    }
    //是否在运行
    public boolean isRunning(Context context, String pkgName) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            // WallpaperManager.getWallpaperInfo returns null for a static wallpaper, so the result
            // is true only when a live wallpaper from pkgName is active.
            if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(pkgName)) { return true; } else { return false; }
        } catch (Exception e) { e.printStackTrace(); return false; }
    }


    // 开启
    public void open(Context context) {
        // Android 14+ Xiaomi devices get the generic set-wallpaper chooser. All other devices get
        // the live wallpaper preview aimed directly at DoubleService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && YYPerUtils.isXiaoMi()) {
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "选择壁纸");
            // NEW_TASK is required when the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, DoubleService.class));
                context.startActivity(intent);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // 停止
    public void stop() {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(MyApp.getContext());
            // clear() resets the wallpaper to the system default; an IOException is only logged.
            manager.clear();
        } catch (IOException e) { e.printStackTrace(); }
    }





    public static String bitmapToString(Bitmap bitmap){
        try{
            ByteArrayOutputStream baos = null;
            String string = null;
            // Takes a mutable ARGB_8888 copy, fills it white, then draws the original over it, so
            // transparent pixels turn white before the JPEG encoding, which has no alpha. Returns
            // "" on any failure, including a null bitmap.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);

            // 设置背景颜色
            canvas.drawColor(Color.WHITE);
            // 在插入图片的地方进行绘图
            canvas.drawBitmap(bitmap, 0, 0, null);
            baos = new ByteArrayOutputStream();
            // Quality 50 trades image detail for a shorter string to store in preferences.
            copy.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            string = Base64.encodeToString(bytes, Base64.DEFAULT);
            baos.close();
            return string;
        } catch (Exception e){ e.printStackTrace();}
        return "";
    }

    /**
     * commit() writes synchronously. getSaveBitmap returns "" when nothing is stored, and callers
     * test for that with TextUtils.isEmpty.
     */
    public static void setSaveBitmap(Context mContext, String value) { mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setSaveBitmap", value).commit(); }
    public static String getSaveBitmap(Context mContext) { return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setSaveBitmap", ""); }


    /**
     * Returns null when the string is not valid Base64 (decode throws and the exception is caught)
     * or when the bytes are not a decodable image.
     */
    public static Bitmap stringToBitMap(String string) {
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
        } catch (Exception e) { }
        return null;
    }

    public static void setShowTip(Context mContext, boolean value) { mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowTip", value).commit(); }
    /**
     * Defaults to false when the flag was never saved.
     */
    public static boolean getShowTip(Context mContext) { return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowTip", false); }
    /**
     * Uses createSysDailog when the context is the MyApp application object and createDailog
     * otherwise. The dialog cannot be cancelled, so it closes only through the two buttons, which
     * report false or true.
     */
    public static void shwoTip(Context mContext, OnResultClickListener onResultClickListener){
        try {
            if (dialog != null && dialog.isShowing()){  dialog.dismiss(); }
            if (mContext instanceof MyApp){ dialog = LayoutDialogUtil.createSysDailog(mContext, R.layout.dgg_tip_agreement); }else { dialog = LayoutDialogUtil.createDailog(mContext, R.layout.dgg_tip_agreement); }
            dialog.setCancelable(false);
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);
            tv_cancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                dialog.dismiss();
                if (onResultClickListener != null){ onResultClickListener.result(false); }
            } });

            tv_sure.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                dialog.dismiss();
                if (onResultClickListener != null){ onResultClickListener.result(true); }
            } });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Scales both axes by newHeight / height, with float division because height is a float.
     * Example: 1080x2000 to 2560 gives 1.28, about 1382x2560. A newHeight below the current height
     * shrinks the bitmap.
     */
    public static Bitmap zoomImageHeight(Bitmap bitmap, int newHeight) {

        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleHeight = newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleHeight, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }


}
