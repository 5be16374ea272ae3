/*
 * Shows one stored alarm as a draggable overlay window that creeps across the screen until hidden.
 * showView loads the alarm by ID, builds the window and its view, and calls move, whose Timer
 * fires every 5 ms and sends message 123 to a Handler that shifts the window one pixel in the
 * pattern set by the alarm's move type. Ticks, drags, taps and the close button all act on the
 * same LayoutParams, view and timer fields. While shown, the instance is registered on the default
 * EventBus, so each NowTime event refreshes the countdown label; hide undoes the window, the
 * registration and the timer, checking each first so it can run more than once.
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
 * One instance serves one alarm ID; the constructor only stores the context and ID, and nothing is
 * read or shown until showView.
 */
public class MoveViewSDK {
    private static final String TAG = "MoveViewSDK";
    private Context mContext;
    /**
     * Set in showView and nulled in hide; the tick handler and hide both treat null as no window
     * attached.
     */
    private WindowManager windowManager;
    private View mView;
    private Handler mHandler;
    /**
     * Shared position of the window: animation ticks and finger drags both edit x and y here and
     * push them with updateViewLayout, so a drag moves the starting point of the next tick.
     */
    private WindowManager.LayoutParams mParams;
    private Timer mTimer;
    private TimerTask mTask;
    private float mX0, mY0;
    private AlarmType mAlarmType;
    private MoveType mMoveType;
    /**
     * Flipped by each tap on the window; true means a tap cancelled the timer.
     */
    private boolean mIsStop;
    private String mAlarmID;
    private MyTextView mTvName;
    /**
     * Reloaded on each showView and read again by showTimeAndName on every NowTime event.
     */
    private AlarmBean mAlarmBean;

    public MoveViewSDK(Context context, String alarmID) {
        this.mContext = context;
        mAlarmID = alarmID;
    }

    /**
     * EventBus calls this on the main thread, and only between showView's register and hide's
     * unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NowTime event) {
        showTimeAndName();
    }

    /**
     * Returns the ID given to the constructor, which is never reassigned.
     */
    public String getRemindID() {
        return mAlarmID;
    }

    /**
     * Rebuilds the overlay from the stored alarm each time. hide() runs first, so a second call
     * never leaves an earlier window, timer or EventBus registration behind. Any failure,
     * including a missing alarm record, is printed and released through hide(), and no window is
     * shown.
     */
    public void showView() {
        hide();
        try {
            mAlarmBean = AlarmBeanSqlUtil.getInstance().searchByID(mAlarmID);
            mAlarmType = AlarmUtil.getAlarmType(mAlarmBean.getAlarmType());
            mMoveType = AlarmUtil.getMoveType(mAlarmBean.getMoveType());
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The no-argument Handler binds to the Looper of the thread running showView, so ticks
            // posted from the Timer thread are applied there rather than on the Timer thread. A
            // new Handler per showView also resets the direction fields below.
            mHandler = new Handler() {
                // 0 right, 1 down, 2 left, 3 up
                private int snakeState = 0;
                // Both flags start false, so the bounce modes first move right or down from the
                // origin set below.
                private boolean mMoveLeft;
                private boolean mMoveUp;

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only the code sent by move's timer task is handled; other messages are
                    // ignored.
                    if (msg.what == 123) {
                        // Messages already queued when hide nulls windowManager land here and are
                        // dropped instead of updating a removed view.
                        if (windowManager == null) {
                            return;
                        }
                        // Move has no case here, so for that type each tick only re-applies the
                        // current parameters and the window stays where it was placed or dragged.
                        switch (mMoveType) {
                            case LeftAndRigh:
                                if (mMoveLeft) {
                                    mParams.x -= 1;
                                    if (mParams.x <= 0) {
                                        mMoveLeft = false;
                                    }
                                } else {
                                    mParams.x += 1;
                                    // Bounces off the right edge: with a screen width of 1080 and
                                    // a view 200 wide, the direction flips when x reaches 880,
                                    // then x counts down to 0 and flips again.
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
                                    // Same bounce vertically: with a height of 1920 and a view 150
                                    // tall, it turns back at y = 1770.
                                    if (mParams.y + mView.getHeight() >= MyApp.mHeight) {
                                        mMoveUp = true;
                                    }
                                }
                                break;
                            case HorLED:
                                mParams.x += 1;
                                // Wraps once x reaches the screen width, also after a drag that
                                // left x past it. On wrap the view restarts fully off the left
                                // edge, at minus its width.
                                if (mParams.x >= MyApp.mWidth) {
                                    mParams.x = mView.getWidth() * -1;
                                }
                                break;
                            case VerLED:
                                mParams.y += 1;
                                // As HorLED but downward: with a height of 1920, y reaching 1920
                                // jumps to minus the view height, so the view re-enters from above
                                // the top edge.
                                if (mParams.y >= MyApp.mHeight) {
                                    mParams.y = mView.getHeight() * -1;
                                }
                                break;
                            case Side:
                                // Walks the edges clockwise from the top-left origin: right along
                                // the top, down the right side, left along the bottom and up the
                                // left side, each state changing only when its edge is touched.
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
                        // Applied on every tick, even when no case matched, so the window is
                        // relaid out once per tick.
                        windowManager.updateViewLayout(mView, mParams);
                    }
                }
            };
            // From here on, a failure inside the try reaches hide with a non-null windowManager,
            // which then attempts removeViewImmediate, prints the error and nulls the field.
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mParams = new WindowManager.LayoutParams();
            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows. Either
            // type needs the overlay permission, or addView throws and the catch below prints the
            // error and hides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // RGBA_8888 keeps an alpha channel, so transparent pixels in the view show the screen
            // behind.
            mParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves key input with whatever is underneath, NOT_TOUCH_MODAL passes
            // touches outside the view to the windows behind, and LAYOUT_NO_LIMITS lets the window
            // sit partly off screen, as the LED modes need when they restart at a negative
            // coordinate.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            Point outPoint = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(outPoint);
            }
            // With top-left gravity, x and y are offsets from the top-left corner, which is what
            // the edge checks against 0, mWidth and mHeight assume.
            mParams.gravity = Gravity.LEFT | Gravity.TOP;
            mParams.x = 0;
            mParams.y = 0;
            // Move starts at the screen centre, for example (540, 960) on a 1080 by 1920 screen;
            // every other type starts at the top-left corner, where its path begins.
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
            // WRAP_CONTENT sizes the window to the view, so getWidth and getHeight in the tick
            // handler give the view's own size once laid out; before the first layout they return
            // 0.
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mView = View.inflate(mContext, R.layout.float_view, null);
            RoundedImageView img = mView.findViewById(R.id.id_img);
            mTvName = mView.findViewById(R.id.tv_name);
            String alarmImg = mAlarmBean.getAlarmImg();
            // A stored image path wins; a null or empty one falls back to the alarm type's own
            // image.
            if (!TextUtils.isEmpty(alarmImg)) {
                Glide.with(MyApp.getContext()).load(alarmImg).into(img);
            } else {
                Glide.with(MyApp.getContext()).load(mAlarmType.getImg()).into(img);
            }
            // Fills the label once now; after this, only NowTime events refresh it.
            showTimeAndName();
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps alternate: the first pauses by cancelling the timer, the next restarts
                    // it through move, which builds a fresh Timer.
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
                            // The down point is kept twice: lastX and lastY advance with each move
                            // for incremental deltas, while downX and downY stay fixed to measure
                            // the total distance at release.
                            lastX = downX = event.getRawX();
                            lastY = downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            changeX = event.getRawX() - lastX;
                            changeY = event.getRawY() - lastY;

                            // The float sum is cast to int, dropping the fraction each event: a
                            // delta of 2.7 from x 100 gives 102, and the lost 0.7 is not carried
                            // over because lastX is reset to the raw position.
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
                    // Returning false for down and move lets the view's own touch handling see the
                    // gesture, which the click listener relies on.
                    return false;
                }
            });
            mView.findViewById(R.id.id_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves FloatSDK's list too, so a later update does not bring the window back.
                    FloatSDK.getInstance().hide(mAlarmID);
                    // The alarm with the fixed ID compared here is also deleted from storage once
                    // its window is closed.
                    if (mAlarmID.equals("test666")) {
                        AlarmBeanSqlUtil.getInstance().delByID("test666");
                    }
                }
            });
            // Attached before move, so the first tick finds the view in the window manager; a
            // throw here skips move and goes straight to the catch.
            windowManager.addView(mView, mParams);
            move();
        } catch (Exception e) {
            e.printStackTrace();
            hide();
        }
    }

    /**
     * Builds the label from the remaining-time text that TimeUtils computes for the alarm's date
     * and time; it needs mAlarmBean and mTvName, both set by showView.
     */
    private void showTimeAndName() {
        String daoTime = TimeUtils.getDaoTimeString(mAlarmBean.getAlarmDate(), mAlarmBean.getAlarmTime());
        // When the returned text contains this marker the alarm has passed, and the label shows
        // the name with a fixed suffix instead of a countdown.
        if (daoTime.contains("过期")) {
            mTvName.setText(mAlarmBean.getAlarmName() + "，时间已过");
        } else {
            mTvName.setText("距离：" + mAlarmBean.getAlarmName() + "，剩余" + daoTime);
        }
    }

    /**
     * Cancels any running timer first, so repeated calls, or a tap after a pause, never leave two
     * timers posting ticks.
     */
    public void move() {
        stotTime();
        mTimer = new Timer();
        mTask = new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(123);
            }
        };
        // First tick after 5 ms, then every 5 ms; at one pixel per tick that is at most 200 pixels
        // a second, so crossing 1080 pixels takes about 5.4 s.
        mTimer.schedule(mTask, 5, 5);
    }

    /**
     * Cancels the task and the timer and nulls both; a cancelled Timer cannot be scheduled again,
     * which is why move always creates a new one.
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
     * Tears down in a fixed order: window, then EventBus, then timer. Each step checks its own
     * state, so calling hide with nothing shown does nothing.
     */
    public void hide() {
        if (windowManager != null) {
            try {
                // Detaches the view synchronously; if it was never added, the exception is printed
                // and cleanup continues.
                windowManager.removeViewImmediate(mView);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Nulled even when removal failed, so the tick handler's null check drops later
                // messages and the next showView starts from scratch.
                mView = null;
                windowManager = null;
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A tick message already queued before this point is still delivered, and the null check
        // in handleMessage ignores it.
        stotTime();
    }
}
