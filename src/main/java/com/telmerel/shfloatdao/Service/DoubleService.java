/*
 * Runs a live wallpaper that draws one still bitmap whenever the wallpaper becomes visible. When
 * image permission is granted, the system wallpaper is converted to a bitmap once and cached as a
 * Base64 string in preferences. Later draws decode that cached copy. Without permission, the
 * cached copy is shown if present; otherwise permission is requested and the draw happens on
 * grant. Taps reach the service two ways: through a GestureDetector fed by onTouchEvent, and, on
 * Android 14+ Xiaomi devices, through onCommand tap commands that are timed against lastClickTime.
 */
package com.telmerel.shfloatdao.Service;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.Util.StateBarUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class DoubleService extends WallpaperService {

    private static final String TAG = DoubleService.class.getSimpleName();
    /**
     * Time in milliseconds of the last tap that onCommand counted; it lives on the service, so
     * every engine shares it.
     */
    private       long            lastClickTime = 0;
    /**
     * Window in milliseconds within which a second tap counts as part of the same double tap.
     */
    private final long            delayTime        = 300;
    /**
     * Held by the service rather than the engine, so each engine's onCreate replaces it, and all
     * engines feed the most recently created detector.
     */
    private       GestureDetector mGestureDetector ;


    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }


    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            int mWidth = MyApp.mWidth;  // 最大屏幕宽度
            float mOnX = 0f;
            // Reads the tap position everywhere except on Android 14+ Xiaomi devices, the same
            // devices where onCommand handles taps instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || !YYPerUtils.isXiaoMi()){
                mOnX = e.getX();
                int  middleWidth = mWidth / 2;
            }

            // SimpleOnGestureListener's default returns false, so the double tap is reported as
            // not consumed.
            return super.onDoubleTap(e);
        }
    }


    public class WallpaperEngine extends Engine {
        private Context context;

        public WallpaperEngine(DoubleService context) {
            super();
            this.context = context;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this call the engine's onTouchEvent receives no events.
            setTouchEventsEnabled(true);
            // Must be set before touches arrive, since onTouchEvent dereferences it
            // unconditionally.
            mGestureDetector = new GestureDetector(context, new DoubleTapListener());
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // Counts taps only on Android 14+ Xiaomi devices. Example: taps at 1000 and 1250 ms
            // give 250 <= 300, so lastClickTime stays 1000. A tap at 1400 then gives 400 > 300 and
            // becomes the new lastClickTime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (YYPerUtils.isXiaoMi()) {
                    if (WallpaperManager.COMMAND_TAP.equals(action)) {
                        long time = System.currentTimeMillis();
                        long duration = time - lastClickTime;
                        if (duration <= delayTime) {

                        } else {
                            lastClickTime = time;
                        }
                    }
                }
            }
            // Every command still goes to the default handler, whatever the branch above did.
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

        }




        /**
         * Locks the surface canvas and takes the bitmap from the cache, or builds it from the
         * system wallpaper and caches it on first use. It scales the bitmap up if it is too short,
         * draws it at the origin (or white if there is no bitmap), then posts the canvas.
         * Exceptions are swallowed.
         */
        public void showWall() {
            try {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) { return; }
                String saveBitmap = DoubleUtils.getSaveBitmap(MyApp.getContext());
                Bitmap bitmap;
                // If creatBitamp returns null, bitmapToString catches the failure and returns "".
                // The cache therefore stays empty and the next call retries the conversion.
                if (TextUtils.isEmpty(saveBitmap)){
                    bitmap = creatBitamp();
                    String bitmapToString = DoubleUtils.bitmapToString(bitmap);
                    DoubleUtils.setSaveBitmap(MyApp.getContext(),bitmapToString);
                }else {
                    bitmap = DoubleUtils.stringToBitMap(saveBitmap);
                }

                int statusBarHeight = StateBarUtil.getStatusBarHeight(MyApp.getContext());
                // Target height is screen height plus two status bar heights. Example: 2400 + 2 *
                // 80 = 2560, so a 2000-pixel-tall bitmap is scaled by 1.28 on both axes.
                int needHeight = statusBarHeight * 2;
                if (bitmap != null && bitmap.getHeight() < MyApp.mHeight + needHeight){
                    bitmap = DoubleUtils.zoomImageHeight(bitmap, MyApp.mHeight + needHeight);
                }

                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) { }
        }


        /**
         * Draws an already encoded bitmap string as is, with no height scaling, falling back to
         * white when decoding fails.
         */
        public void showWallBitmap(String saveBitmap) {
            try {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) { return; }
                Bitmap bitmap = DoubleUtils.stringToBitMap(saveBitmap);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) { }
        }




        /**
         * Returns the system wallpaper as a bitmap only on API 24+; otherwise, or on any
         * exception, it returns null.
         */
        public Bitmap creatBitamp(){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
                    Drawable      drawable = manager.getDrawable();
                    return drawableToBitmap(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public Bitmap drawableToBitmap(Drawable drawable) {
            // Uses ARGB_8888 for drawables that are not opaque, so transparency survives, and the
            // smaller RGB_565 otherwise. createBitmap throws if the intrinsic width or height is
            // not positive.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas (bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

        }




        @Override
        public void onDestroy() {
            super.onDestroy();

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Redraws on every change to visible, so the wallpaper is repainted each time it is
            // shown.
            if (visible) {

                if (YYPerUtils.hasImage()){
                    showWall();
                }else {
                    String saveBitmap = DoubleUtils.getSaveBitmap(MyApp.getContext());
                    if (!TextUtils.isEmpty(saveBitmap)){
                        showWallBitmap(saveBitmap);
                    }else {
                        // The callback draws through showWall, which reads the system wallpaper
                        // and fills the cache for later visibility changes.
                        YYPerUtils.image(new OnPerListener() {
                            @Override
                            public void result(boolean isRes, String name) {
                                if (isRes){
                                    showWall();
                                }else {
                                    ToastUtil.err("缺少必要权限");
                                }
                            }
                        });
                    }
                }
            }
        }
    }

}
