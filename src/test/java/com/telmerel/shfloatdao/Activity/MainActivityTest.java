/*
 * Robolectric tests that launch MainActivity and drive its reminder list, row switch, long-press
 * menu, link button, title menu, side drawer and overlay tip bar, plus WebViewActivity. They check
 * stored reminders through AlarmBeanSqlUtil and launched screens through the intents the shadows
 * record. setUp marks the app debuggable before each launch, and only the release-build test
 * clears that flag. A test that does not set DataUtil's first-run flag to false starts with the
 * sample reminder that the first launch adds.
 */
package com.telmerel.shfloatdao.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shfloatdao.AD.ADSDK;
import com.telmerel.shfloatdao.AddAlarm.AddActivity_Dao;
import com.telmerel.shfloatdao.AddAlarm.MyTextView;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.DataUtil;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Keeps MainActivity's release-build check from finishing the activity;
        // signatureCheckClosesAReleaseBuild clears the flag to exercise that path.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        // Glide 是进程级单例：取消未完成的加载，免得完成消息随主线程队列清空而丢失，后面的测试再加入这个永不结束的加载
        Glide.with(app).onDestroy();
    }

    private MainActivity start() {
        // setup() runs create, start and resume; idling the main looper then runs the messages
        // posted during startup before any view is inspected.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a reminder of type "Dao" whose time and date strings use the TimeUtils patterns, so
     * getDaoTimeLong parses them back to the given instant truncated to the second.
     */
    private static AlarmBean alarm(String name, long time, String url) {
        Date date = new Date(time);
        return new AlarmBean(null, TimeUtils.createID(), name, "Dao", "",
                new SimpleDateFormat("H时mm分ss秒", Locale.CHINA).format(date),
                new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date),
                "", 0, 0, 1, 0L, "", "", "Move", "0123456", false, true, 1, 1, "", url);
    }

    private static View row(MainActivity activity, int position) {
        // getChildAt counts only laid-out children, so the index equals the adapter position only
        // while the list sits at its top and the row is on screen.
        return ((ListView) activity.findViewById(R.id.id_listview)).getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void clickDrawerItem(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void firstLaunchAddsTheSampleOnce() {
        MainActivity activity = start();
        List<AlarmBean> all = AlarmBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        assertEquals("示例秒杀", all.get(0).getAlarmName());
        assertEquals("https://shop.example/item/demo", all.get(0).getUrl());
        // today's date with the time 5 minutes on: measured within a day, so it holds near midnight too
        long left = Math.floorMod(TimeUtils.getDaoTimeLong(all.get(0).getAlarmDate(), all.get(0).getAlarmTime()) - System.currentTimeMillis(), 24 * 3600 * 1000L);
        // The upper bound holds because the stored time drops milliseconds; the lower bound leaves
        // up to a minute for the launch itself.
        assertTrue(left > 4 * 60 * 1000 && left <= 5 * 60 * 1000);
        assertEquals("示例秒杀", text(row(activity, 0), R.id.id_name));

        // The second launch must not add the sample again, so the first launch has to clear the
        // first-run flag.
        start();
        assertEquals(1, AlarmBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void rowsAreSortedAndShowTheirCountdown() throws Exception {
        // Empties the table and clears the first-run flag so only these three rows exist, inserted
        // out of time order.
        AlarmBeanSqlUtil.getInstance().delAll();
        long now = System.currentTimeMillis();
        AlarmBeanSqlUtil.getInstance().add(alarm("晚", now + 3 * 3600 * 1000L, ""));
        AlarmBeanSqlUtil.getInstance().add(alarm("过去", now - 3600 * 1000L, ""));
        AlarmBeanSqlUtil.getInstance().add(alarm("早", now + 170 * 1000L, ""));
        DataUtil.setFisrtData(app, false);
        MainActivity activity = start();
        // Expected on-screen order is by time, earliest first, not by insertion order.
        String[] order = {"过去", "早", "晚"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(row(activity, i), R.id.id_name));
        }
        View early = row(activity, 1);
        // searchAll returns rows in insertion order, so index 2 is the third row added, "早", which
        // the list shows at position 1.
        AlarmBean bean = AlarmBeanSqlUtil.getInstance().searchAll().get(2);
        assertEquals("早", bean.getAlarmName());
        assertEquals(bean.getAlarmDate(), text(early, R.id.id_date));
        assertEquals(TimeUtils.getWeekByTime(now + 170 * 1000L), text(early, R.id.id_week));
        assertEquals("时间：   " + bean.getAlarmTime(), text(early, R.id.id_time));
        // 170 s ahead, minus the time the launch takes, leaves 2 minutes and some seconds.
        assertTrue(text(early, R.id.tv_dao).matches("2分\\d+秒"));
        assertEquals("已过期", text(row(activity, 0), R.id.tv_dao));
        // The stored time drops milliseconds and the launch takes time, so the gap is just under
        // three hours; the pattern also accepts 3 hours.
        assertTrue(text(row(activity, 2), R.id.tv_dao).matches("(2|3)时\\d+分\\d+秒"));
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());

        // the type's image is loaded by Glide on its own threads
        ImageView img = row(activity, 1).findViewById(R.id.id_img);
        // Polls up to 200 times at 20 ms, about 4 s, idling the main looper each time so the
        // loaded image posted to the main thread gets applied.
        for (int i = 0; i < 200 && img.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(img.getDrawable());

        // the once-a-second tick redraws the countdown
        String before = text(row(activity, 1), R.id.tv_dao);
        // The countdown text comes from the real clock, so real time must pass first; idleFor then
        // moves the looper's clock on by a second so the scheduled redraw runs.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, text(row(activity, 1), R.id.tv_dao));
    }

    @Test
    public void rowSwitchTurnsAReminderOffAndOn() {
        MainActivity activity = start();
        // Row 0 is the sample reminder from the first launch, which starts enabled.
        CompoundButton sw = row(activity, 0).findViewById(R.id.id_switch);
        assertTrue(sw.isChecked());
        sw.performClick();
        idle();
        assertFalse(AlarmBeanSqlUtil.getInstance().searchAll().get(0).getEnable());
        // Reads the switch from the current row view rather than the earlier reference, in case
        // the list rebuilt its rows.
        assertFalse(((CompoundButton) row(activity, 0).findViewById(R.id.id_switch)).isChecked());
        ((CompoundButton) row(activity, 0).findViewById(R.id.id_switch)).performClick();
        idle();
        assertTrue(AlarmBeanSqlUtil.getInstance().searchAll().get(0).getEnable());
    }

    @Test
    public void longPressMenuShowsOrDeletes() {
        AlarmBeanSqlUtil.getInstance().add(alarm("提醒", System.currentTimeMillis() + 3600 * 1000L, ""));
        DataUtil.setFisrtData(app, false);
        MainActivity activity = start();
        row(activity, 0).performLongClick();
        // Without overlay permission, menu item 0 sends the user to the overlay-permission
        // settings screen instead of showing the countdown.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // With permission granted, item 0 adds a floating window through WindowManager; the last
        // view it holds is the one just added.
        ShadowSettings.setCanDrawOverlays(true);
        row(activity, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        View window = windowManager.getViews().get(windowManager.getViews().size() - 1);
        assertTrue(((MyTextView) window.findViewById(R.id.tv_name)).getText().startsWith("距离：提醒，剩余"));

        row(activity, 0).performLongClick();
        // Item 1 deletes the reminder, after which the adapter is empty and the empty-state view
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals(0, AlarmBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(0, ((ListView) activity.findViewById(R.id.id_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void linkButtonOpensTheLinkOrWarns() {
        // The first-run flag stays set, so the sample with its link is added at launch; being five
        // minutes ahead, it sorts above this one-hour reminder, whose link is empty.
        AlarmBeanSqlUtil.getInstance().add(alarm("无链接", System.currentTimeMillis() + 3600 * 1000L, ""));
        MainActivity activity = start();
        row(activity, 0).findViewById(R.id.bt_web).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/item/demo", intent.getDataString());

        row(activity, 1).findViewById(R.id.bt_web).performClick();
        assertEquals("当前链接为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleMenuClearsAllOrExits() {
        MainActivity activity = start();
        TitleBarView titleBar = activity.findViewById(R.id.id_title_bar);
        titleBar.getChildAt(2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("清空所有", popup.getMenu().getItem(0).getTitle());
        // Calls the popup's click listener directly; "清空所有" asks for confirmation, and the
        // deletion happens once the positive button is clicked.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, AlarmBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());

        titleBar.getChildAt(2).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 finishes the activity.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addButtonOpensTheAddScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.bt_add_remind).performClick();
        assertEquals(AddActivity_Dao.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenTheirPages() {
        MainActivity activity = start();
        TitleBarView titleBar = activity.findViewById(R.id.id_title_bar);
        // Child 0 of the title bar opens the left drawer, which starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.id_left).getVisibility());
        titleBar.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_left).getVisibility());

        clickDrawerItem(activity, R.id.id_bt_quetion);
        // The feedback entry opens a mail intent whose body includes the device's Build brand,
        // model and Android release.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains(Build.BRAND) && body.contains(Build.MODEL) && body.contains("Android" + Build.VERSION.RELEASE));

        clickDrawerItem(activity, R.id.id_bt_update);
        assertEquals("market://details?id=com.telmerel.shfloatdao", shadowOf(activity).getNextStartedActivity().getDataString());

        clickDrawerItem(activity, R.id.id_bt_share);
        // Sharing goes through a chooser; the actual share intent is nested in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.telmerel.shfloatdao"));

        // The agreement and privacy entries start WebViewActivity with a title and a URL under
        // ADSDK.HOST passed as extras.
        clickDrawerItem(activity, R.id.id_server);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("《服务协议》", web.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/server.html", web.getStringExtra("url"));
        clickDrawerItem(activity, R.id.id_private);
        web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/private.html", web.getStringExtra("url"));

        clickDrawerItem(activity, R.id.bt_share_list);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        clickDrawerItem(activity, R.id.bt_share_sdk);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        ViewGroup update = activity.findViewById(R.id.id_bt_update);
        assertEquals("当前版本1.0", ((TextView) update.getChildAt(1)).getText().toString());

        activity.findViewById(R.id.id_bt_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageShowsItsTitleLoadsItsUrlAndGoesBack() {
        // WebViewActivity reads its page from the "title" and "url" extras.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "《隐私政策》").putExtra("url", ADSDK.HOST + "/private.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TitleBarView titleBar = activity.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) titleBar.getChildAt(1)).getText().toString());
        // The WebView shadow records the last URL passed to loadUrl instead of loading it.
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((android.webkit.WebView) activity.findViewById(R.id.id_webview)).getLastLoadedUrl());
        // Child 0 of the title bar acts as back and finishes the page.
        titleBar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipBarFollowsTheOverlayPermission() {
        // Keeps the controller so the activity can be paused and resumed after the permission
        // changes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View tip = activity.findViewById(R.id.id_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The tip bar updates on resume, after the permission has been granted.
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void signatureCheckClosesAReleaseBuild() {
        // With the debuggable flag cleared, the launch must end with the activity finishing.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(start().isFinishing());
    }
}
