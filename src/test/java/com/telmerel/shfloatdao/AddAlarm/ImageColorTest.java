/*
 * Opens AddActivity_Dao, picks a file from the public Pictures folder and saves it with a
 * reminder, then checks the stored PNG. It also checks that a denied storage request opens no
 * picker. The ColorFragment tests check the swatch's colour filter and alpha, read from the
 * DataUtil_1 preferences, including after a locale change and activity recreation. Native graphics
 * mode makes bitmap encoding and decoding real.
 */
package com.telmerel.shfloatdao.AddAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.Color.ColorEnum;
import com.telmerel.shfloatdao.Color.ColorFragment;
import com.telmerel.shfloatdao.R;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The reminder picture (pick from Pictures, cut to a square, save with the reminder) and the colour swatch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageColorTest {

    /**
     * This one permission is granted in one test and denied in another.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES};
    private Application app;
    private File pictures;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder so that the tests can write sample files into it.
        pictures.mkdirs();
    }

    @Test
    public void pickedPictureIsCutToASquareAndSavedWithTheReminder() throws Exception {
        // A 300x200 photo; cutting it to a square gives 200x200, the length of the shorter side.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(new File(pictures, "a_photo.png"));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The a_ and b_ prefixes match the picker indices used below: 0 picks the photo and 1
        // picks the text file.
        FileOutputStream text = new FileOutputStream(new File(pictures, "b_notes.txt"));
        text.write("not a picture".getBytes("UTF-8"));
        text.close();
        shadowOf(app).grantPermissions(STORAGE);

        AlarmBean saved = pickAndSave(null, 0, "带图提醒");
        File img = new File(saved.getAlarmImg());
        assertTrue(img.isFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size and MIME type, without decoding pixels.
        BitmapFactory.decodeFile(img.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(200, options.outWidth);
        assertEquals(200, options.outHeight);

        // 选中的不是图片：什么都不保存，原图不变；新提醒没有图
        assertEquals(saved.getAlarmImg(), pickAndSave(saved.getAlarmID(), 1, "带图提醒").getAlarmImg());
        assertEquals("", pickAndSave(null, 1, "无图提醒").getAlarmImg());
        // Only one PNG may exist in the files folder, so the picks of the text file must have
        // written none.
        assertEquals(1, app.getFilesDir().listFiles(pngs()).length);
    }

    @Test
    public void refusedStoragePermissionOpensNoPicker() throws Exception {
        new FileOutputStream(new File(pictures, "a_photo.png")).close();
        shadowOf(app).denyPermissions(STORAGE);
        AddActivity_Dao activity = Robolectric.buildActivity(AddActivity_Dao.class).setup().get();
        activity.findViewById(R.id.id_edit_img).performClick();
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag("YYPerUtils");
        assertNotNull(fragment);
        // Delivers a denied result for request 1001 directly to the fragment tagged YYPerUtils;
        // idling then runs any posted work, and still no dialog may appear.
        fragment.onRequestPermissionsResult(1001, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void colorFragmentTintsAndFadesTheSwatch() {
        // EditColor feeds the colorEdit swatch, and Alpah is turned into alpha, 35 becoming 0.35
        // and later 80 becoming 0.8.
        app.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit()
                .putString("EditColor", "#123456").putInt("Alpah", 35).commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ImageView swatch = show(activity, ColorEnum.color3);
        // PorterDuffColorFilter equality compares colour and mode, so the swatch must be tinted
        // with scolor03 using SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(app.getResources().getColor(R.color.scolor03), PorterDuff.Mode.SRC_ATOP),
                swatch.getColorFilter());
        assertEquals(0.35f, swatch.getAlpha(), 0.0001f);

        // colorEdit takes its tint from the saved #123456 rather than from a resource.
        ColorFragment edit = new ColorFragment(activity, ColorEnum.colorEdit);
        swatch = show(activity, edit);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#123456"), PorterDuff.Mode.SRC_ATOP),
                swatch.getColorFilter());

        // 透明度改了之后 setAlapha() 重新读取
        app.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("Alpah", 80).commit();
        edit.setAlapha();
        assertEquals(0.8f, swatch.getAlpha(), 0.0001f);

        // 小数用逗号的语言下，以及系统重建页面之后，色块照样着色
        Locale locale = Locale.getDefault();
        // German uses a comma as the decimal separator; the old default locale is restored in
        // finally so that later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            show(controller.get(), ColorEnum.color3);
            // recreate() rebuilds the activity, so the swatch is looked up again in the new one;
            // the 0.8 alpha comes from the preference updated earlier.
            controller.recreate();
            swatch = (ImageView) controller.get().findViewById(R.id.img_color_bg);
            assertEquals(new PorterDuffColorFilter(app.getResources().getColor(R.color.scolor03), PorterDuff.Mode.SRC_ATOP),
                    swatch.getColorFilter());
            assertEquals(0.8f, swatch.getAlpha(), 0.0001f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    // 打开添加/编辑页，点图片，从列表里选第 which 个文件，填名称后保存
    private AlarmBean pickAndSave(String alarmID, int which, String name) {
        // A null alarmID opens a new reminder; an existing ID opens that reminder for editing.
        Intent intent = new Intent(app, AddActivity_Dao.class).putExtra("alarmID", alarmID);
        AddActivity_Dao activity = Robolectric.buildActivity(AddActivity_Dao.class, intent).setup().get();
        activity.findViewById(R.id.id_edit_img).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(list.isShowing());
        shadowOf(list).clickOnItem(which);
        ((MyEditView) activity.findViewById(R.id.id_edit_name)).setText(name);
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        // Returns the first stored reminder with the given name, or fails if none was saved.
        for (AlarmBean bean : AlarmBeanSqlUtil.getInstance().searchAll()) {
            if (bean.getAlarmName().equals(name)) {
                return bean;
            }
        }
        throw new AssertionError("not saved: " + name);
    }

    private static ImageView show(FragmentActivity activity, ColorEnum colorEnum) {
        return show(activity, new ColorFragment(activity, colorEnum));
    }

    private static ImageView show(FragmentActivity activity, ColorFragment fragment) {
        // executePendingTransactions runs the add at once, so getView() is not null when the
        // swatch is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageView) fragment.getView().findViewById(R.id.img_color_bg);
    }

    /**
     * Accepts only names ending in .png, so the text file in the folder is never counted.
     */
    private static java.io.FilenameFilter pngs() {
        return new java.io.FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        };
    }
}
