/*
 * Drives the drawer switch of MainActivity and the engine of DoubleService through Robolectric
 * shadows. Two tests click the switch and check the state it settles in across the overlay check,
 * a one-time tip dialog, the image permission request and the live-wallpaper screen. The third
 * feeds a known wallpaper to the engine and reads the text the legacy canvas records of each draw.
 * The helpers find the switch, play the system permission screen by handing a result to the
 * fragment YYPerUtils added, and build single-colour bitmaps. The nested shadow lets the engine
 * read back the wallpaper bitmap set in the test.
 */
package com.telmerel.shfloatdao.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.Switch;

import com.telmerel.shfloatdao.Activity.MainActivity;
import com.telmerel.shfloatdao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

/** 双击壁纸: the drawer switch (tip dialog, permissions, live-wallpaper screen) and the wallpaper engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the legacy canvas records what the engine draws
public class DoubleTest {

    /**
     * answer() checks that the permission request names this one, which holds only when
     * Robolectric runs at TIRAMISU or above, since imagePermissions in YYPerUtils asks for
     * READ_EXTERNAL_STORAGE below that.
     */
    private static final String[] IMAGE = {Manifest.permission.READ_MEDIA_IMAGES};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the flag is set again before every
        // test builds anything.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void switchNeedsOverlayAndShowsWhetherTheWallpaperRuns() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The switch is found by position, as the last child of the row.
        Switch sw = doubleSwitch(controller.get());
        assertFalse(sw.isChecked());

        // 没有悬浮窗权限：打开设置页，开关回到关
        sw.performClick();
        // YYPerUtils.openOp starts the settings page from the context given to YYPerUtils.init
        // with FLAG_ACTIVITY_NEW_TASK, so the intent is read from the application's shadow rather
        // than the activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertFalse(sw.isChecked());
        // Null here means no dialog has been shown in this test, so the tip is skipped while the
        // overlay permission is missing.
        assertNull(ShadowDialog.getLatestDialog());

        // 回到页面时开关跟随本应用的动态壁纸是否在运行
        sw.setChecked(true);
        // Resuming overrides the setChecked(true) above, because the shown state is taken again
        // from whether the wallpaper runs.
        controller.pause().resume();
        assertFalse(sw.isChecked());
        // Granted first, because setWallpaperComponent requires this permission.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, DoubleService.class));
        controller.pause().resume();
        assertTrue(sw.isChecked());
    }

    @Test
    public void switchShowsTipAsksPermissionsAndOpensLiveWallpaper() {
        // With overlays allowed, YYPerUtils.hasOp() is true and the click goes on to the tip
        // instead of the settings page.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch sw = doubleSwitch(activity);

        // 首次打开：提示弹窗，取消则开关回到关
        sw.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tip.isShowing());
        assertFalse(sw.isChecked());
        // Cancelling leaves the tip flag false, which is why the next click below shows the tip
        // again.
        assertFalse(DoubleUtils.getShowTip(app));

        // 确定：记住已提示，申请权限，同意后打开动态壁纸设置
        sw.performClick();
        tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_sure).performClick();
        assertTrue(DoubleUtils.getShowTip(app));
        // The grant comes after the request was made, so the request went through the fragment and
        // answer() has a started request to consume.
        shadowOf(app).grantPermissions(IMAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(app, DoubleService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(sw.isChecked());

        // 关闭：清掉壁纸副本
        DoubleUtils.setSaveBitmap(app, "copy");
        sw.performClick();
        // Switching off resets the saved copy to the empty string.
        assertEquals("", DoubleUtils.getSaveBitmap(app));

        // 再次打开不再提示；拒绝权限则开关回到关并提示
        shadowOf(app).denyPermissions(IMAGE);
        sw.performClick();
        // The same dialog object as before means no new tip was shown.
        assertSame(tip, ShadowDialog.getLatestDialog());
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(sw.isChecked());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("软件需要申请存储权限才可以正常运行哦"));
        // answer() already consumed the permission request intent, so null confirms no
        // live-wallpaper screen followed the denial.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = WallpaperDrawableShadow.class)
    public void engineCopiesTheWallpaperAndDrawsTheCopyWithoutPermission() throws Exception {
        // 160 by 300 pixels, Color.RED (0xFFFF0000); WallpaperDrawableShadow makes this bitmap
        // what getDrawable() returns.
        WallpaperManager.getInstance(app).setBitmap(solid(160, 300, Color.RED)); // shorter than the screen
        shadowOf(app).grantPermissions(IMAGE);
        // The service is created but never bound, so the engine comes straight from
        // onCreateEngine() and its surface is never set up by a window.
        WallpaperService.Engine engine = Robolectric.buildService(DoubleService.class).create().get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Never attached to a window here, so the holder would refuse every lockCanvas: let it draw
        // as once its surface is created. The surface hands out the same canvas on every lock.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        Surface surface = engine.getSurfaceHolder().getSurface();
        // One lock and post captures the canvas that the engine's later draws go to, so its
        // description can be read after each draw.
        Canvas canvas = surface.lockCanvas(null);
        surface.unlockCanvasAndPost(canvas);

        // 有权限：复制当前壁纸到缓存，并放大到屏幕高度画出
        engine.onVisibilityChanged(true);
        // Under LEGACY graphics mode the shadow canvas keeps a text description of every draw
        // call.
        String drawn = shadowOf(canvas).getDescription();
        assertTrue(drawn, drawn.contains("Bitmap (160, 300) erased with 0xffff0000"));
        assertTrue(drawn, drawn.contains("scale"));
        Bitmap copy = DoubleUtils.stringToBitMap(DoubleUtils.getSaveBitmap(app));
        assertEquals(160, copy.getWidth());
        assertEquals(300, copy.getHeight());
        // Tests the centre pixel (80, 150) against thresholds rather than equality, accepting any
        // colour close to pure red.
        assertTrue(Color.red(copy.getPixel(80, 150)) > 200 && Color.blue(copy.getPixel(80, 150)) < 50);

        // 没有权限：画已保存的副本，不覆盖它
        String saved = DoubleUtils.bitmapToString(solid(120, 240, Color.BLUE));
        DoubleUtils.setSaveBitmap(app, saved);
        shadowOf(app).denyPermissions(IMAGE);
        engine.onVisibilityChanged(true);
        // The same canvas keeps adding to its description, so cutting off the first draw's text
        // leaves only what this second draw recorded.
        String next = shadowOf(canvas).getDescription().substring(drawn.length());
        // The legacy shadow describes a bitmap decoded from bytes by their count, so the expected
        // text is computed from the decoded Base64 length of the saved copy.
        assertTrue(next, next.contains("Bitmap for " + Base64.decode(saved, Base64.DEFAULT).length + " bytes"));
        // Without the permission the engine draws the saved copy and leaves the stored string as
        // it was.
        assertEquals(saved, DoubleUtils.getSaveBitmap(app));
    }

    private static Switch doubleSwitch(Activity activity) {
        ViewGroup row = activity.findViewById(R.id.id_double_layout);
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    // 系统权限页已打开：把用户的选择交给权限库的无界面 Fragment
    private static void answer(Activity activity, int result) {
        // Under Robolectric, requestPermissions shows up as a started activity with this action;
        // reading it here consumes it, so later getNextStartedActivity calls see only what came
        // after.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(IMAGE[0], ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // The tag and request code 1001 must match TAG and REQUEST_CODE in YYPerUtils; any other
        // code makes onRequestPermissionsResult return before reporting.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("YYPerUtils");
        assertNotNull(fragment);
        fragment.onRequestPermissionsResult(1001, IMAGE, new int[]{result});
        // Runs what the result queued on the main looper, such as the fragment's removal, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Robolectric's WallpaperManager keeps the bitmap given to setBitmap, but its getDrawable() never returns it. */
    @Implements(WallpaperManager.class)
    public static class WallpaperDrawableShadow extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // getBitmap gives what setBitmap stored for the system wallpaper; with nothing set,
            // this returns null instead of a drawable.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }
}
