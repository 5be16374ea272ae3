/*
 * Displays one stored alarm in a floating overlay that moves by itself and can be dragged, paused
 * or closed. showView reads the alarm by ID, prepares window parameters and the inflated view,
 * adds the window and calls move; move's Timer posts message 123 every 5 ms to a Handler that
 * steps the window one pixel according to the alarm's move type. The LayoutParams, view and timer
 * fields are shared by the ticks, the drag listener, the tap toggle and the close button. From
 * showView until hide, the object listens on the default EventBus and rewrites its countdown label
 * for each NowTime event, and hide detaches all of that, each step guarded so it can run again.
 */
package com.telmerel.shfloatdao.AddAlarm;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance is tied to one alarm ID; constructing it stores the context and ID only, and the
 * window appears only when showView is called.
 */
public class MoveViewSDK00 {
    private static final String TAG = "MoveViewSDK";
    private Context mContext;
    /**
     * Non-null only from showView until hide; handleMessage and hide read null as no window
     * present.
     */
    private WindowManager windowManager;
    private View mView;
    private Handler mHandler;
    /**
     * One position object shared by the timer ticks and the drag listener; both change x and y and
     * then call updateViewLayout, so the motion resumes from wherever a drag left the window.
     */
    private WindowManager.LayoutParams mParams;
    private Timer mTimer;
    private TimerTask mTask;
    private float mX0, mY0;
    private AlarmType mAlarmType;
    private MoveType mMoveType;
    /**
     * Toggled on each tap of the window; true while a tap has the timer paused.
     */
    private boolean mIsStop;
    private String mAlarmID;
    private TextView mTvName;
    /**
     * Fetched again on each showView; showTimeAndName reads its date, time and name on every
     * refresh.
     */
    private AlarmBean mAlarmBean;

    public MoveViewSDK00(Context context,  String alarmID) {
        this.mContext = context;
        mAlarmID = alarmID;
    }

    /**
     * Delivered on the main thread while registered, which spans from showView's register call to
     * hide's unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NowTime event) {
        showTimeAndName();
    }

    /**
     * Gives back the ID supplied at construction, which is never changed.
     */
    public String getRemindID() {
        return mAlarmID;
    }
    /**
     * 显示悬浮球
     */
    public void showView() {
        // hide() runs first, so repeated calls replace the window, timer and EventBus registration
        // instead of duplicating them. Failures such as a missing alarm record are printed and
        // released through hide(), and no window is shown.
        hide();
        try {
            mAlarmBean = AlarmBeanSqlUtil.getInstance().searchByID(mAlarmID);
            mAlarmType = AlarmUtil.getAlarmType(mAlarmBean.getAlarmType());
            mMoveType = AlarmUtil.getMoveType(mAlarmBean.getMoveType());
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Built with no Looper argument, so it runs on the thread that called showView and
            // moves the Timer thread's ticks onto it. Each showView makes a new one, resetting its
            // direction fields.
            mHandler = new Handler() {
                // 0 right, 1 down, 2 left, 3 up
                private int snakeState = 0;
                // Both false at first, so bouncing starts rightward or downward from the starting
                // point chosen below.
                private boolean mMoveLeft;
                private boolean mMoveUp;

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Acts only on the code that move's timer task sends.
                    if (msg.what == 123) {
                        // Once hide has nulled windowManager, ticks still waiting in the queue
                        // stop here without touching the removed view.
                        if (windowManager == null) {
                            return;
                        }
                        // No case exists for Move, so for it a tick just re-applies the unchanged
                        // parameters and the window rests where it was placed or dragged.
                        switch (mMoveType) {
                            case LeftAndRigh:
                                if (mMoveLeft) {
                                    mParams.x -= 1;
                                    if (mParams.x <= 0) {
                                        mMoveLeft = false;
                                    }
                                } else {
                                    mParams.x += 1;
                                    // Right-edge bounce: on a 1080-wide screen with a 200-wide
                                    // view, x turns back at 880 and then falls to 0 before turning
                                    // again.
                                    if (mParams.x + mView.getWidth() >= MyApp.mWidth) {
                                        mMoveLeft = true;
                                    }
                                }
                                break;
                            case UpAndDown:
                                if (mMoveUp) {
                                    mParams.y -= 1;
                                    if (mParams.y <= 0) {
                                        mMoveUp = false;
                                    }
                                } else {
                                    mParams.y += 1;
                                    // Vertical bounce: on a 1920-high screen with a 150-high view,
                                    // y turns back at 1770.
                                    if (mParams.y + mView.getHeight() >= MyApp.mHeight) {
                                        mMoveUp = true;
                                    }
                                }
                                break;
                            case HorLED:
                                mParams.x += 1;
                                // Wraps once x reaches the screen width, also after a drag past
                                // it, then re-enters from minus the view width.
                                if (mParams.x >= MyApp.mWidth) {
                                    mParams.x = mView.getWidth() * -1;
                                }
                                break;
                            case VerLED:
                                mParams.y += 1;
                                // Downward counterpart of HorLED: once y reaches 1920 on a
                                // 1920-high screen, it is set to minus the view height so the view
                                // slides in from above.
                                if (mParams.y >= MyApp.mHeight) {
                                    mParams.y = mView.getHeight() * -1;
                                }
                                break;
                            case Side:
                                // Runs clockwise around the screen edges starting at the top-left
                                // origin, switching state only when the edge for the current
                                // direction is reached.
                                if (snakeState == 0) {
                                    mParams.x += 1;
                                    if (mParams.x + mView.getWidth() >= MyApp.mWidth) {
                                        snakeState = 1;
                                    }
                                } else if (snakeState == 1) {
                                    mParams.y += 1;
                                    if (mParams.y + mView.getHeight() >= MyApp.mHeight) {
                                        snakeState = 2;
                                    }
                                } else if (snakeState == 2) {
                                    mParams.x -= 1;
                                    if (mParams.x <= 0) {
                                        snakeState = 3;
                                    }
                                } else if (snakeState == 3) {
                                    mParams.y -= 1;
                                    if (mParams.y <= 0) {
                                        snakeState = 0;
                                    }
                                }
                                break;
                        }
                        // Runs for every tick whether or not a case matched, so the layout is
                        // updated once per tick.
                        windowManager.updateViewLayout(mView, mParams);
                    }
                }
            };
            // Set before addView, so if anything later in the try throws, hide finds it non-null,
            // attempts removal, prints any error and clears it.
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mParams = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is required from API 26. Without overlay permission,
            // addView fails and the catch below prints the error and hides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // The alpha channel in RGBA_8888 lets transparent pixels of the view show what lies
            // behind.
            mParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE keeps keyboard input with the underlying app, NOT_TOUCH_MODAL lets
            // touches outside the view reach windows behind, and LAYOUT_NO_LIMITS allows the
            // off-screen negative positions the LED modes restart from.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            Point outPoint = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(outPoint);
            }
            // Top-left gravity makes x and y plain offsets from the top-left corner, matching the
            // edge tests against 0, mWidth and mHeight.
            mParams.gravity = Gravity.LEFT | Gravity.TOP;
            mParams.x = 0;
            mParams.y = 0;
            // Move begins centred, such as (540, 960) on a 1080 by 1920 screen; all other types
            // begin at the top-left corner.
            switch (mMoveType) {
                case Move:
                    mParams.x = MyApp.mWidth / 2;
                    mParams.y = MyApp.mHeight / 2;
                    break;
                default:
                    mParams.x = 0;
                    mParams.y = 0;
                    break;
            }
            // The window wraps the view, so the view's getWidth and getHeight give the size the
            // tick handler needs; both are 0 until the first layout pass.
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mView = View.inflate(mContext, R.layout.float_view, null);
            RoundedImageView img = mView.findViewById(R.id.id_img);
            mTvName = mView.findViewById(R.id.tv_name);
            String alarmImg = mAlarmBean.getAlarmImg();
            // Uses the stored image path when it is non-empty, otherwise the default image of the
            // alarm type.
            if (!TextUtils.isEmpty(alarmImg)) {
                Glide.with(MyApp.getContext()).load(alarmImg).into(img);
            } else {
                Glide.with(MyApp.getContext()).load(mAlarmType.getImg()).into(img);
            }
            // Sets the label immediately; later updates come only from NowTime events.
            showTimeAndName();
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Alternate taps pause and resume: pausing cancels the timer, resuming calls
                    // move, which creates a new Timer.
                    mIsStop = !mIsStop;
                    if (mIsStop) {
                        stotTime();
                    } else {
                        move();
                    }
                }
            });
            mView.setOnTouchListener(new View.OnTouchListener() {
                float lastX, lastY;
                int newX, newY;
                float changeX, changeY;
                float downX, downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // downX and downY keep the press point for the release check, while
                            // lastX and lastY are moved forward on each event to give per-event
                            // deltas.
                            lastX = downX = event.getRawX();
                            lastY = downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            changeX = event.getRawX() - lastX;
                            changeY = event.getRawY() - lastY;

                            // Casting to int truncates: x 100 plus a 2.7 delta becomes 102, and
                            // the 0.7 is lost for good since lastX is set to the raw position
                            // afterwards.
                            newX = (int) (mParams.x + changeX);
                            newY = (int) (mParams.y + changeY);

                            mParams.x = newX;
                            mParams.y = newY;

                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            windowManager.updateViewLayout(mView, mParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release after a drag past the touch slop is consumed, so only a
                            // plain tap reaches the click listener.
                            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                            return Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                    }
                    // False for down and move keeps the view's own touch handling running, which
                    // is what detects the click.
                    return false;
                }
            });
            mView.findViewById(R.id.id_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing tears down only this instance through hide; the alarm with the fixed
                    // ID compared next is then also deleted from storage.
                    hide();
                    if (mAlarmID.equals("test666")) {
                        AlarmBeanSqlUtil.getInstance().delByID("test666");
                    }
                }
            });
            // Added before move so the first tick has an attached view; a throw here skips move
            // and jumps to the catch.
            windowManager.addView(mView, mParams);
            move();
        } catch (Exception e) {
            e.printStackTrace();
            hide();
        }
    }

    /**
     * Derives the label from TimeUtils' remaining-time text for the alarm's date and time; relies
     * on mAlarmBean and mTvName from showView.
     */
    private void showTimeAndName() {
        String daoTime = TimeUtils.getDaoTimeString(mAlarmBean.getAlarmDate(), mAlarmBean.getAlarmTime());
        // If the text contains this marker the alarm time is past, and the label shows the name
        // with a fixed suffix rather than a countdown.
        if (daoTime.contains("过期")) {
            mTvName.setText(mAlarmBean.getAlarmName() + "，时间已过");
        } else {
            mTvName.setText("距离：" + mAlarmBean.getAlarmName() + "，剩余" + daoTime);
        }
    }

    /**
     * Stops any current timer before starting one, so calling move twice or resuming after a pause
     * never yields two tick sources.
     */
    public void move() {
        stotTime();
        mTimer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(123);
            }
        };
        // Ticks start after 5 ms and repeat every 5 ms; at one pixel each, the window moves at
        // most about 200 pixels a second.
        mTimer.schedule(mTask, 5, 5);
    }

    /**
     * Cancels and clears the task and timer; a cancelled Timer cannot accept new tasks, so move
     * always builds a new one.
     */
    private void stotTime() {
        try {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Order is window, EventBus, timer, each step guarded by its own check, so hide with nothing
     * shown is a no-op.
     */
    public void hide() {
        if (windowManager != null) {
            try {
                // Removes the view synchronously; if it was never added, the exception is printed
                // and the remaining cleanup still runs.
                windowManager.removeViewImmediate(mView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally even on failure, so later ticks hit the null check and the
                // next showView begins with fresh fields.
                mView = null;
                windowManager = null;
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ticks already queued before the timer is cancelled still arrive and are dropped by the
        // null check in handleMessage.
        stotTime();
    }
}
