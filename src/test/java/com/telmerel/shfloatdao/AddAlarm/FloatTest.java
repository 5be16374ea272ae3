/*
 * Checks the floating reminder windows under Robolectric. Reminders are saved through
 * AlarmBeanSqlUtil, and advancing the main looper fires MyApp's tick. Each window is found in the
 * shadow WindowManager by the text of its tv_name view. Movement comes from a Timer thread that
 * posts to the main looper, so the move helpers sleep real time and then run the queued
 * main-thread tasks. FloatSDK's window list is reached through getInstance, and the teardown hides
 * every window still on it, so later tests start with none.
 */
package com.telmerel.shfloatdao.AddAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The floating reminder windows: MyApp's reminder queue and 1 s tick, the window text, the move
 * rules driven by the Timer through the handler, and the move-type preview (test666).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    private MyApp app;
    private final AlarmBeanSqlUtil sql = AlarmBeanSqlUtil.getInstance();

    @Before
    public void setUp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Makes Settings.canDrawOverlays report true to the code under test.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // 关闭所有弹窗，停止 Timer 线程和 EventBus 注册（FloatSDK 是进程级单例）
        for (MoveViewSDK sdk : new ArrayList<>(FloatSDK.getInstance().mMoveViewSDKList)) {
            FloatSDK.getInstance().hide(sdk.getRemindID());
        }
    }

    @Test
    public void queueFloatsRemindersWhenTheirTimeMinusBeforeIsReached() throws Exception {
        long now = System.currentTimeMillis();
        // early is 60 s ahead with a before of 60, so its time minus before has already arrived
        // and it floats on the first tick; later is an hour ahead with 0 before.
        sql.add(bean("early", now + 60000, 60, true, MoveType.Move));
        sql.add(bean("later", now + 3600000, 0, true, MoveType.Move));
        // due is about 2.5 s away, so the first tick does not show it; the four rows at that time
        // differ only in being disabled, disabled later, or deleted.
        long due = System.currentTimeMillis() + 2500;
        sql.add(bean("due", due, 0, true, MoveType.Move));
        sql.add(bean("off", due, 0, false, MoveType.Move));
        sql.add(bean("switched", due, 0, true, MoveType.Move));
        sql.add(bean("removed", due, 0, true, MoveType.Move));
        assertTrue(windows().isEmpty());

        tick();
        assertNotNull(window("early"));
        assertNull(window("due"));
        assertEquals(1, windows().size());

        // These changes come after the reminders were queued, so the later tick must read the
        // current store before it shows anything.
        AlarmBean switched = sql.searchByID("switched");
        switched.setEnable(false);
        sql.add(switched);
        sql.delByID("removed");

        // Sleeps until the start of due's second plus 100 ms; due/1000*1000 drops the milliseconds
        // (12,345,678 becomes 12,345,000) because the stored time keeps whole seconds only, and
        // max(0, …) keeps the sleep from going negative.
        Thread.sleep(Math.max(0, due / 1000 * 1000 - System.currentTimeMillis()) + 100);
        tick();
        assertNotNull(window("due"));
        assertNull(window("off"));
        assertNull(window("switched"));
        assertNull(window("removed"));
        assertNull(window("later"));
        assertEquals(2, windows().size());

        // 弹出后已移出队列：再一次 tick 不会重建窗口
        View shown = window("due");
        tick();
        assertTrue(windows().contains(shown));
        assertEquals(2, windows().size());

        // 弹出过又关闭的提醒：保存别的提醒后不再弹出；以新的时间保存则重新入队
        window("early").findViewById(R.id.id_close).performClick();
        sql.add(bean("other", now + 3600000, 0, true, MoveType.Move));
        tick();
        assertNull(window("early"));
        // 90 s ahead with a before of 120 is already due, so the very next tick shows the window
        // again.
        sql.add(bean("early", System.currentTimeMillis() + 90000, 120, true, MoveType.Move));
        tick();
        assertNotNull(window("early"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void windowTextCountsDownWithTheTickAndMarksPassedReminders() throws Exception {
        long now = System.currentTimeMillis();
        // 125 s ahead with a before of 300 is due at once; 125 s is 2 min 5 s, so the text reads 2
        // minutes and some seconds.
        sql.add(bean("倒计时", now + 125000, 300, true, MoveType.Move));
        tick();
        String first = text(window("倒计时"));
        assertTrue(first, first.matches("距离：倒计时，剩余2分\\d+秒"));

        // After a real second with no tick the text has not changed, which shows that only the
        // tick updates it.
        Thread.sleep(1000);
        assertEquals(first, text(window("倒计时")));
        tick();
        String second = text(window("倒计时"));
        assertTrue(second, second.matches("距离：倒计时，剩余2分\\d+秒"));
        assertNotEquals(first, second);

        // 文字以白色画在 tv_name 自身的范围内，上下居中
        View window = window("倒计时");
        View name = window.findViewById(R.id.tv_name);
        // The window is drawn into a bitmap, and tv_name's box is scanned for pixels with red and
        // blue above 200; top starts at the bottom edge and bottom at the top edge, so every hit
        // narrows the span.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int top = name.getBottom(), bottom = name.getTop();
        for (int x = name.getLeft(); x < name.getRight(); x++) {
            for (int y = name.getTop(); y < name.getBottom(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) > 200 && Color.blue(bitmap.getPixel(x, y)) > 200) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // The text counts as centred when its pixel span crosses the middle row of tv_name.
        int middle = (name.getTop() + name.getBottom()) / 2;
        assertTrue(top + ".." + bottom, top < middle && bottom > middle);

        // 文字变长时重新量宽度；用单参数构造的也能量
        int width = name.getWidth();
        ((MyTextView) name).setText(text(window) + "，再长一些");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(width + " -> " + name.getWidth(), name.getWidth() > width);
        MyTextView plain = new MyTextView(app);
        plain.setText("倒计时");
        // MeasureSpec 0 means UNSPECIFIED with size 0, so the height comes from the text alone.
        plain.measure(0, 0);
        assertTrue(plain.getMeasuredHeight() > 0);

        // A reminder one minute in the past shows the passed-text form, without the countdown
        // prefix; window() accepts that form as well.
        sql.add(bean("已过", now - 60000, 0, true, MoveType.Move));
        FloatSDK.getInstance().show(app, "已过");
        assertEquals("已过，时间已过", text(window("已过")));
    }

    @Test
    public void moveRulesRunThroughTheHandlerAndATapPausesAndResumes() throws Exception {
        long later = System.currentTimeMillis() + 3600000;
        sql.add(bean("free", later, 0, true, MoveType.Move));
        sql.add(bean("led", later, 0, true, MoveType.HorLED));
        sql.add(bean("swing", later, 0, true, MoveType.LeftAndRigh));
        // 自由移动从屏幕中心开始，只能拖动，Timer 不会让它漂移
        FloatSDK.getInstance().show(app, "free");
        View free = window("free");
        // A free-move window starts at half of MyApp.mWidth and half of mHeight.
        assertEquals(MyApp.mWidth / 2, params(free).x);
        assertEquals(MyApp.mHeight / 2, params(free).y);
        // run(50) gives the Timer 50 ms to post; the unchanged position shows that free movement
        // ignores those posts.
        run(50);
        assertEquals(MyApp.mWidth / 2, params(free).x);
        assertEquals(MyApp.mHeight / 2, params(free).y);
        FloatSDK.getInstance().hide("free");

        FloatSDK.getInstance().show(app, "led");
        FloatSDK.getInstance().show(app, "swing");
        View led = window("led");
        View swing = window("swing");
        assertEquals(0, params(led).x);
        assertEquals(0, params(swing).x);
        // Both the LED and the swing windows move from 0 to 1 on the first move message, and swing
        // leaves y at 0.
        assertEquals(1, step(led, 0));
        assertEquals(1, step(swing, 0));
        assertEquals(0, params(swing).y);
        FloatSDK.getInstance().hide("swing");

        // The click pauses the LED: x is read after 50 ms and must stay the same for another 100
        // ms.
        led.performClick();
        run(50);
        int paused = params(led).x;
        run(100);
        assertEquals(paused, params(led).x);

        // A down and an up at the same rawX count as a tap, and the window moves on by one from
        // the paused x.
        touch(led, MotionEvent.ACTION_DOWN, 0);
        touch(led, MotionEvent.ACTION_UP, 0);
        assertEquals(paused + 1, step(led, paused));

        // 拖过右边缘后松手不算点击：继续移动，并从左边外重新进入
        touch(led, MotionEvent.ACTION_DOWN, 0);
        touch(led, MotionEvent.ACTION_MOVE, MyApp.mWidth);
        touch(led, MotionEvent.ACTION_UP, MyApp.mWidth);
        assertEquals(-led.getWidth(), step(led, params(led).x));
        // Two readings of x taken 50 ms apart must differ, which shows the window is still moving.
        run(50);
        int moving = params(led).x;
        run(50);
        assertNotEquals(moving, params(led).x);
    }

    @Test
    public void previewSavesTest666ShowsItAndClosingDeletesIt() {
        // test() stores a reminder with ID test666 using the given move type, and shows its
        // window, which is found by its text.
        MyApp.getInstance().test(AlarmType.Dao, MoveType.Side);
        AlarmBean saved = sql.searchByID("test666");
        assertEquals(MoveType.Side.toString(), saved.getMoveType());
        View view = window("测试提醒");
        assertNotNull(view);
        assertEquals(1, windows().size());

        // Closing the preview removes both the window and the stored test666 row.
        view.findViewById(R.id.id_close).performClick();
        assertTrue(windows().isEmpty());
        assertNull(sql.searchByID("test666"));

        // a closed window stays closed when its reminder is saved again
        AlarmBean bean = bean("关闭", System.currentTimeMillis() + 3600 * 1000L, 0, true, MoveType.Move);
        sql.add(bean);
        FloatSDK.getInstance().show(MyApp.getInstance(), "关闭");
        window("关闭").findViewById(R.id.id_close).performClick();
        bean.setEnable(false);
        sql.add(bean);
        assertTrue(windows().isEmpty());
    }

    // 提醒的日期和时间都取自同一时刻（跨零点也正确）
    private static AlarmBean bean(String name, long at, long before, boolean enable, MoveType move) {
        // One Date supplies both the time string (hour not padded, seconds included) and the date
        // string, so they cannot come from different days.
        Date date = new Date(at);
        return new AlarmBean(null, name, name, AlarmType.Dao.toString(), "",
                new SimpleDateFormat("H时mm分ss秒", Locale.CHINA).format(date),
                new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date),
                "", 0, 0, 1, before, "", "", move.toString(), "0123456", false, enable, 1, 1, "", "");
    }

    private static void tick() {
        // idleFor moves the looper clock forward one second and runs whatever became due, which
        // fires one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // 让 Timer 线程真实运行一会儿，再处理它发到主线程的消息
    private static void run(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 一次只处理一条主线程消息，直到 Timer 的 123 消息把窗口从 from 移开，返回新的 x
    private static int step(View window, int from) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop stops when x leaves from, or after 1000 rounds; an idle looper sleeps 5 ms so
        // the Timer can post, otherwise the loop runs one task, so x is read after every
        // main-thread message.
        for (int i = 0; i < 1000 && params(window).x == from; i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        return params(window).x;
    }

    // 手指的屏幕坐标是 rawX，窗口跟着手指走，所以在窗口里的位置不变
    private static void touch(View window, int action, float rawX) {
        // obtain places both coordinates at (rawX, 10); offsetLocation moves only the
        // view-relative x, so getX becomes 10 while getRawX stays rawX.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, 10, 0);
        event.offsetLocation(10 - rawX, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private View window(String name) {
        for (View view : windows()) {
            String text = text(view);
            // The name is followed by a comma so that one reminder's name cannot match a longer
            // name that begins with it.
            if (text != null && (text.startsWith("距离：" + name + "，") || text.startsWith(name + "，"))) {
                return view;
            }
        }
        return null;
    }

    private static String text(View window) {
        return ((MyTextView) window.findViewById(R.id.tv_name)).getText();
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }
}
