/*
 * Screen for creating or editing one alarm of type Dao, stored through AlarmBeanSqlUtil. onCreate
 * reads an optional "alarmID" extra. When it matches a stored AlarmBean the form is filled from
 * that record; otherwise defaults are used, and empty time, date and move type fall back to now
 * and LeftAndRigh. onClick keeps mBeforeTime, mMoveType, mTime, mDate and mPath in step with the
 * user's choices. saveMethod, run from the title bar menu, writes those fields back as one
 * AlarmBean with add and then closes the screen, sometimes after an ad.
 */
package com.telmerel.shfloatdao.AddAlarm;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shfloatdao.AD.ADSDK;
import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.Activity.BaseActivity;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.EditDialogUtil;
import com.telmerel.shfloatdao.Util.ImgUtil;
import com.telmerel.shfloatdao.Util.RandomUtil;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

//增加叨咕
public class AddActivity_Dao extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddActivity_DaKa";
    private TitleBarView mIdTitleBar;
    private MyEditView mIdEditName;
    private TextView mIdEditTime;
    private RoundedImageView mIdEditImg;
    private TextView mBtDel;

    //类型
    private RadioButton mTypeMove;
    private TextView mTypeMoveTest;
    private RadioButton mTypeLeftRight;
    private TextView mTypeLeftRightTest;
    private RadioButton mTypeUpDown;
    private TextView mTypeUpTest;
    private RadioButton mTypeHor;
    private TextView mTypeHorTest;
    private RadioButton mTypeVer;
    private TextView mTypeVerTest;
    private RadioButton mTypeSide;
    private TextView mTypeSideTest;

    //时间
    private TextView mIdEditDate;

    //提示 单位秒
    private long mBeforeTime;
    /**
     * The four radios stand for mBeforeTime values of 0, 60 and 300 seconds, with mBeforeUser
     * covering any other value and showing it in its own label.
     */
    private RadioButton mBefore0Min;
    private RadioButton mBefore1Min;
    private RadioButton mBefore5Min;
    private RadioButton mBeforeUser;

    //alarmbean属性
    private String mAlarmID;
    /**
     * These are working copies of the AlarmBean fields. onCreate fills them, onClick changes them
     * and saveMethod reads them to build the record; mRemindRepeat is always set to "0123456" in
     * onCreate.
     */
    private String mRemindName, mTime, mDate, mMoveType, mRemindRepeat;
    /**
     * mPath starts empty, so onCreate skips the Glide load for a new alarm. It holds the stored
     * image path when editing, or the saved PNG path after a crop.
     */
    private String mPath = "";
    private String mUrl;
    private MyEditView mIdEditWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dao);
        initView();
        setTitle();
        // The extra decides the mode. If it is empty or missing the screen makes a new alarm;
        // otherwise the record is looked up and the delete button is shown.
        mAlarmID = getIntent().getStringExtra("alarmID");
        try {
            if (!TextUtils.isEmpty(mAlarmID)) {
                // If no record matches, every string field stays null and mBeforeTime stays 0. The
                // defaults below then fill in time, date and type, and the 0-second radio is
                // checked.
                AlarmBean alarmBean = AlarmBeanSqlUtil.getInstance().searchByID(mAlarmID);
                if (alarmBean != null) {
                    mPath = alarmBean.getAlarmImg();
                    mRemindName = alarmBean.getAlarmName();
                    mTime = alarmBean.getAlarmTime();
                    mDate = alarmBean.getAlarmDate();
                    mBeforeTime = alarmBean.getBefore();
                    mBtDel.setVisibility(View.VISIBLE);
                    mMoveType = alarmBean.getMoveType();
                    mUrl = alarmBean.getUrl();
                }
            } else {
                // A new alarm defaults to 60 seconds' notice, which checks mBefore1Min below.
                mBeforeTime = 60;
                mBtDel.setVisibility(View.GONE);
            }
            // Every alarm saved from this screen repeats on all seven entries, whatever was stored
            // before.
            mRemindRepeat="0123456";

            if (!TextUtils.isEmpty(mPath)) {
                Glide.with(this).load(mPath).into(mIdEditImg);
            }

            if (!TextUtils.isEmpty(mRemindName)) {
                mIdEditName.setText(mRemindName);
            }
            // Time and date are filled here before setText, so the empty-time check in saveMethod
            // normally passes.
            if (TextUtils.isEmpty(mTime)) {
                mTime = TimeUtils.getAlarmTimeNow();
            }
            if (TextUtils.isEmpty(mDate)) {
                mDate = TimeUtils.getAlarmDateNow();
            }
            //没有类型字段时使用默认类型
            if (TextUtils.isEmpty(mMoveType)) {
                // This fallback keeps the equals calls below off null. Exactly one type radio ends
                // up checked for any of the six known values, and none is checked for an unknown
                // stored string.
                mMoveType=MoveType.LeftAndRigh.toString();
            }

            mIdEditTime.setText(mTime);
            mIdEditDate.setText(mDate);
            if (!TextUtils.isEmpty(mUrl)) {
                mIdEditWeb.setText(mUrl);
            }

            mTypeMove.setChecked(mMoveType.equals(MoveType.Move.toString()));
            mTypeLeftRight.setChecked(mMoveType.equals(MoveType.LeftAndRigh.toString()));
            mTypeUpDown.setChecked(mMoveType.equals(MoveType.UpAndDown.toString()));
            mTypeHor.setChecked(mMoveType.equals(MoveType.HorLED.toString()));
            mTypeVer.setChecked(mMoveType.equals(MoveType.VerLED.toString()));
            mTypeSide.setChecked(mMoveType.equals(MoveType.Side.toString()));

            // Maps seconds back to a radio: 0, 60 and 300 have their own buttons, and anything
            // else checks mBeforeUser and labels it. For example, 30 gives "提前30秒", and 150 gives
            // 150/60 = 2, so "提前2分钟" with the remainder dropped.
            if (mBeforeTime==0){
                mBefore0Min.setChecked(true);
            }else if (mBeforeTime==60){
                mBefore1Min.setChecked(true);
            }else if (mBeforeTime==60*5){
                mBefore5Min.setChecked(true);
            }else {
                mBeforeUser.setChecked(true);
                if (mBeforeTime<60){
                    mBeforeUser.setText("提前"+mBeforeTime+"秒");
                }else {
                    int min=(int) (mBeforeTime/60);
                    mBeforeUser.setText("提前"+min+"分钟");
                }
            }



        } catch (Exception e) {
            // Any failure while filling the form is only logged, and the screen stays open with
            // whatever was set so far.
            e.printStackTrace();
        }
    }

    /**
     * Back closes without saving; the menu item is the only path to saveMethod.
     */
    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                saveMethod();
            }
        });
    }



    /**
     * Looks up each widget and registers this activity as the click listener for all of them
     * except the name and web editors, which saveMethod reads directly. onCreate must call this
     * first, since the view fields are null until it runs.
     */
    private void initView() {
        //标题栏
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEditName = (MyEditView) findViewById(R.id.id_edit_name);
        mIdEditTime = (TextView) findViewById(R.id.id_edit_time);
        mIdEditImg = (RoundedImageView) findViewById(R.id.id_edit_img);
        mBtDel = (TextView) findViewById(R.id.bt_del);
        mTypeMove = (RadioButton) findViewById(R.id.type_move);
        mTypeLeftRight = (RadioButton) findViewById(R.id.type_left_right);
        mTypeUpDown = (RadioButton) findViewById(R.id.type_up_down);
        mTypeHor = (RadioButton) findViewById(R.id.type_hor);
        mTypeVer = (RadioButton) findViewById(R.id.type_ver);
        mIdEditDate = (TextView) findViewById(R.id.id_edit_date);
        mBefore1Min = (RadioButton) findViewById(R.id.before_1_min);
        mBefore5Min = (RadioButton) findViewById(R.id.before_5_min);
        mBeforeUser = (RadioButton) findViewById(R.id.before_user);

        mIdEditTime.setOnClickListener(this);
        mIdEditDate.setOnClickListener(this);
        mIdEditImg.setOnClickListener(this);
        mBtDel.setOnClickListener(this);

        mTypeLeftRightTest = (TextView) findViewById(R.id.type_left_right_test);
        mTypeMoveTest = (TextView) findViewById(R.id.type_move_test);
        mTypeUpTest = (TextView) findViewById(R.id.type_up_test);
        mTypeHorTest = (TextView) findViewById(R.id.type_hor_test);
        mTypeVerTest = (TextView) findViewById(R.id.type_ver_test);
        mTypeSide = (RadioButton) findViewById(R.id.type_side);
        mTypeSideTest = (TextView) findViewById(R.id.type_side_test);
        mBefore0Min = (RadioButton) findViewById(R.id.before_0_min);

        mBefore0Min.setOnClickListener(this);
        mBefore1Min.setOnClickListener(this);
        mBefore5Min.setOnClickListener(this);
        mBeforeUser.setOnClickListener(this);

        mTypeMove.setOnClickListener(this);
        mTypeLeftRight.setOnClickListener(this);
        mTypeUpDown.setOnClickListener(this);
        mTypeHor.setOnClickListener(this);
        mTypeVer.setOnClickListener(this);
        mTypeSide.setOnClickListener(this);

        mTypeMoveTest.setOnClickListener(this);
        mTypeLeftRightTest.setOnClickListener(this);
        mTypeUpTest.setOnClickListener(this);
        mTypeHorTest.setOnClickListener(this);
        mTypeVerTest.setOnClickListener(this);
        mTypeSideTest.setOnClickListener(this);

        mIdEditWeb = (MyEditView) findViewById(R.id.id_edit_web);

    }


    @Override
    public void onClick(View v) {
        // Radios and test labels are routed by view id. Choices only update fields; nothing is
        // stored until saveMethod.
        switch (v.getId()) {
            case R.id.before_0_min:
                mBeforeTime = 0;
                break;

            case R.id.before_1_min:
                mBeforeTime = 60;
                break;

            case R.id.before_5_min:
                mBeforeTime = 60 * 5;
                break;

            // The label is refreshed from the current value before the dialog opens. The entered
            // number of seconds then replaces mBeforeTime and is relabelled with the same rule as
            // onCreate.
            case R.id.before_user:
                if (mBeforeTime<60){
                    mBeforeUser.setText("提前"+mBeforeTime+"秒");
                }else {
                    int min=(int) (mBeforeTime/60);
                    mBeforeUser.setText("提前"+min+"分钟");
                }
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "提前时间", "", "请输入提前时间，单位秒", mBeforeTime + "",
                        new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String content) {
                                try {
                                    // Text that is not a whole number, such as 1.5, throws here,
                                    // so mBeforeTime keeps its old value and the error toast
                                    // shows.
                                    mBeforeTime = Integer.parseInt(content);
                                    if (mBeforeTime<60){
                                        mBeforeUser.setText("提前"+mBeforeTime+"秒");
                                    }else {
                                        int min=(int) (mBeforeTime/60);
                                        mBeforeUser.setText("提前"+min+"分钟");
                                    }
                                } catch (Exception e) {
                                    ToastUtil.err("输入有误");
                                }
                            }
                        });
                break;

            case R.id.type_side:
                mMoveType = MoveType.Side.toString();
                break;

            // The six test labels preview a move type through MyApp without changing mMoveType or
            // the checked radio.
            case R.id.type_move_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.Move);
                break;
            case R.id.type_left_right_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.LeftAndRigh);
                break;
            case R.id.type_up_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.UpAndDown);
                break;
            case R.id.type_hor_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.HorLED);
                break;
            case R.id.type_ver_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.VerLED);
                break;
            case R.id.type_side_test:
                //测试
                MyApp.getInstance().test(AlarmType.Dao, MoveType.Side);
                break;
            case R.id.type_move:
                mMoveType = MoveType.Move.toString();
                break;
            case R.id.type_left_right:
                mMoveType = MoveType.LeftAndRigh.toString();
                break;
            case R.id.type_up_down:
                mMoveType = MoveType.UpAndDown.toString();
                break;
            case R.id.type_hor:
                mMoveType = MoveType.HorLED.toString();
                break;
            case R.id.type_ver:
                mMoveType = MoveType.VerLED.toString();
                break;

            // Deletes by the incoming id. onCreate makes this button visible only when a stored
            // record was found.
            case R.id.bt_del:
                AlarmBeanSqlUtil.getInstance().delByID(mAlarmID);
                finish();
                break;

            case R.id.id_edit_time:
                YYSDK.getInstance().choseTime(this, "请选择时间", true, true, 0, 0, 0, new OnTimeBack() {
                    @Override
                    public void result(int hour, int min, int second) {
                        // The hour is unpadded while minutes and seconds take two digits, so 8, 5,
                        // 0 becomes "8时05分00秒".
                        mTime = String.format("%d时%02d分%02d秒", hour, min, second);
                        mIdEditTime.setText(mTime);
                    }
                });
                break;


            case R.id.id_edit_date:
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int y, int m, int d) {
                        // Month and day are zero-padded after the year, so month 3, day 7 is
                        // written "03月07日".
                        mDate = String.format("%d年%02d月%02d日", y, m, d);
                        mIdEditDate.setText(mDate);
                    }
                });
                break;
            case R.id.id_edit_img:
                //动态申请权限
                YYPerUtils.sdMIThree(this, "存储权限申请目的说明：选择本地图片需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean result, String message) {
                        if (result) {
                            YYChoseSDK.getInstance(AddActivity_Dao.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean isCamera) {
                                    // Crops the first returned photo.
                                    YYCutSDK.getInstance(AddActivity_Dao.this).cut(photos.get(0).path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean isSuc, String msg, Bitmap bitmap) {
                                            if (isSuc) {
                                                //保存bitmap
                                                mPath = ImgUtil.saveBitmapToFiles(bitmap, TimeUtils.createID() + ".png");
                                                Glide.with(AddActivity_Dao.this).load(mPath).into(mIdEditImg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;
        }
    }


    //保存的方法
    private void saveMethod() {
        //保存闹钟
        mRemindName = mIdEditName.getText();
        // The name is read from the editor at save time. An empty name stops the save with a
        // warning, before any id is created.
        if (TextUtils.isEmpty(mRemindName)) {
            ToastUtil.warning("请输入名称！");
            return;
        }
        if (TextUtils.isEmpty(mTime)) {
            ToastUtil.warning("请选择时间！");
            return;
        }

        // A new alarm gets its id only here, on a save that passed the checks above. When editing,
        // the incoming id is passed back to add.
        if (TextUtils.isEmpty(mAlarmID)) {
            mAlarmID = TimeUtils.createID();
        }

        String url = mIdEditWeb.getText();

        // AlarmType.Dao marks the record as this screen's kind. The move type, notice seconds,
        // repeat string, image path, date, time and web text all come from the fields set above.
        AlarmBeanSqlUtil.getInstance().add(new AlarmBean(
                null,
                mAlarmID,
                mRemindName,
                AlarmType.Dao.toString(),
                mPath,
                mTime,
                mDate,
                "",
                0,
                0,
                1,
                mBeforeTime,
                "",
                "",
                mMoveType,
                mRemindRepeat,
                false,
                true,
                1,
                1,
                TimeUtils.getWeek(), "" + url
        ));

        ToastUtil.success("保存成功！");
        // With ADSDK.mIsGDT set, the screen closes at once. Otherwise an ad is shown only when the
        // random draw between 1 and 5 returns 2, and the screen closes in the ad callback whether
        // or not the ad showed.
        if (ADSDK.mIsGDT){
            finish();
        }else {
            //广告按照概率出现
            if (RandomUtil.getRandomNum(1, 5) == 2) {
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isShow) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }





    }
}
