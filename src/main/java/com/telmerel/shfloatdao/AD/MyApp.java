/*
 * Application object that initialises shared helpers and both databases, then runs a reminder loop
 * on the main looper. Every second the tick posts a NowTime event on EventBus and calls
 * showDueAlarm. checkAlarm rebuilds the pending queue from enabled reminders whose time is still
 * ahead and which have not been shown yet. showDueAlarm pops each one once its lead time starts,
 * records its key and shows it through FloatSDK, so nothing shows until checkAlarm has filled the
 * queue.
 */
package com.telmerel.shfloatdao.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmerel.shfloatdao.Activity.BaseActivity;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.AddAlarm.FloatSDK;
import com.telmerel.shfloatdao.AddAlarm.NowTime;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.Bean.SaveBeanSqlUtil;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {
    private static MyApp mMyApp;
    public static int mWidth;
    public static int mHeight;
    private Handler mHandler;
    //待提醒的队列
    private List<AlarmBean> mAlarmList = new ArrayList<>();
    //已弹出过的提醒（ID、日期、时间、提前量），重新检测时不再入队
    private Set<String> mShownSet = new HashSet<>();

    public static Context getContext() {
        return mMyApp;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        ToastUtil.init(this);
        YYPerUtils.init(this);
        // Each helper's DAO is only set by initDbHelp, so this must come before any query through
        // these singletons.
        AlarmBeanSqlUtil.getInstance().initDbHelp(this);
        SaveBeanSqlUtil.getInstance().initDbHelp(this);

        //每秒一次：刷新倒计时，到时间的提醒弹出
        mHandler = new Handler(Looper.getMainLooper());
        // The runnable reposts itself after every run, so the one-second tick lasts as long as the
        // process; the shown code never removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NowTime());
                showDueAlarm();
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 检测闹钟队列：重新读取开启的提醒，保留时间未到且尚未弹出过的
     */
    public void checkAlarm() {
        mAlarmList.clear();
        for (AlarmBean alarmBean : AlarmBeanSqlUtil.getInstance().searchAllEnable()) {
            if (TimeUtils.getDaoTimeLong(alarmBean.getAlarmDate(), alarmBean.getAlarmTime()) > System.currentTimeMillis()
                    && !mShownSet.contains(shownKey(alarmBean))) {
                mAlarmList.add(alarmBean);
            }
        }
    }

    //提前量已到的提醒弹出并移出队列
    private void showDueAlarm() {
        // Iterates a copy because matching entries are removed from mAlarmList inside the loop.
        for (AlarmBean alarmBean : new ArrayList<>(mAlarmList)) {
            long time = TimeUtils.getDaoTimeLong(alarmBean.getAlarmDate(), alarmBean.getAlarmTime());
            // before is in seconds: for an alarm at 10:00:00 with before 300, time minus 300000 ms
            // is 09:55:00, so the first tick from 09:55:00 on shows it.
            if (time - alarmBean.getBefore() * 1000 <= System.currentTimeMillis()) {
                mAlarmList.remove(alarmBean);
                mShownSet.add(shownKey(alarmBean));
                FloatSDK.getInstance().show(this, alarmBean.getAlarmID());
            }
        }
    }

    /**
     * Date, time and lead are all in the key, so an edited alarm can be queued again, while an
     * unchanged one stays suppressed once shown.
     */
    private static String shownKey(AlarmBean alarmBean) {
        return alarmBean.getAlarmID() + "|" + alarmBean.getAlarmDate() + "|" + alarmBean.getAlarmTime() + "|" + alarmBean.getBefore();
    }

    /**
     * 预览移动方式：保存一个固定ID的提醒并弹出，关闭弹窗时删除
     */
    public void test(AlarmType alarmType, MoveType moveType) {
        // The preview is saved with enable false under the fixed ID test666, and is shown at once
        // rather than queued.
        AlarmBeanSqlUtil.getInstance().add(new AlarmBean(null, "test666", "测试提醒", alarmType.toString(), "",
                TimeUtils.getAlarmTimeDelay(1), TimeUtils.getAlarmDateNow(), "", 0, 0, 1, 0L, "", "",
                moveType.toString(), "0123456", false, false, 1, 1, TimeUtils.getWeek(), ""));
        FloatSDK.getInstance().show(this, "test666");
    }

    //关闭所有页面
    public void exit() {
        // Iterates a copy so removals made by BaseActivity.onDestroy cannot disturb the loop.
        for (Activity activity : new ArrayList<>(BaseActivity.mActivityList)) {
            activity.finish();
        }
    }
}
