/*
 * Shows the home screen: a list of stored reminders sorted by their computed due time, a drawer of
 * settings and links, and a switch for the wallpaper feature run by DoubleUtils. onCreate binds
 * views and listeners, registers for EventBus, and adds a sample reminder on first launch.
 * onResume refreshes the permission tip and the wallpaper switch, upserts holiday records into the
 * SaveBean store, and then rebuilds the list from AlarmBeanSqlUtil. A ChangeData event rebuilds
 * the list, while a NowTime event only redraws the current rows.
 */
package com.telmerel.shfloatdao.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shfloatdao.AD.ADSDK;
import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.AddAlarm.AddActivity_Dao;
import com.telmerel.shfloatdao.AddAlarm.AlarmUtil;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.DateSDKDelay;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.GetDateBean;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.AddAlarm.FloatSDK;
import com.telmerel.shfloatdao.AddAlarm.NowTime;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.Bean.ChangeData;
import com.telmerel.shfloatdao.Bean.SaveBean;
import com.telmerel.shfloatdao.Bean.SaveBeanSqlUtil;
import com.telmerel.shfloatdao.Color.ColorEnum;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Service.DoubleUtils;
import com.telmerel.shfloatdao.Util.DataUtil;
import com.telmerel.shfloatdao.Util.DebugUtli;
import com.telmerel.shfloatdao.Util.LayoutDialogUtil;
import com.telmerel.shfloatdao.Util.PhoneUtil;
import com.telmerel.shfloatdao.Util.RandomUtil;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//提醒便签首页
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the debug log that showListView writes with the number of reminders read.
     */
    private static final String TAG = "MainActivity";
    private ListView mIdListview;
    private FloatingActionButton mBtAddRemind;
    private LinearLayout mIdEmpty;
    /**
     * Holds the adapter built by the latest showListView call; each rebuild replaces it, and the
     * NowTime handler redraws through it.
     */
    private MyAdapter mMyAdapter;
    private DrawerLayout mIdDrawlayout;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdGdtLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    /**
     * Filled in onCreate with every ColorEnum constant.
     */
    private ColorEnum[] mColorEnums;
    /**
     * Shared by several launchers (web pages, add page, browser); each one assigns a new Intent
     * here before starting it.
     */
    private Intent mIntent;
    private MyNameDetailView mIdDoubleLayout;
    private LinearLayout mIdLeft;
    private View mIdServerLine;
    private MyNameDetailView mBtShareList;
    private ScrollView mIdScrollvewi;
    private MyNameDetailView mBtShareSdk;
    private LinearLayout mIdTipLayout;
    private TextView mIdTipMsg;
    private LinearLayout mIdStateSetLayout;


    /**
     * Order matters: the layout must be set before initView looks up views, and initView must run
     * before initSetting, which calls methods on those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initSetting();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // by this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //签名验证
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Only non-debug builds run this signature check through YYSDK, and a mismatch ends
            // the app through MyApp.exit.
            if (!YYSDK.getInstance().isRightSignString("2c2f7441b196cb9205285e775e52ebcc")) {
                MyApp.getInstance().exit();
            }
        }

        // The title bar's back icon opens the side drawer instead of leaving, and its menu icon
        // opens a two-item popup.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                String[] menu = {"清空所有", "退出系统"};

                YYSDK.getInstance().showPopup(MainActivity.this, menu, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String content) {

                        // The position is the index into the menu array: 0 clears all reminders
                        // after a confirm dialog, and 1 exits the app at once.
                        switch (position) {
                            case 0:

                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要清空所有提醒", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean sure) {
                                        if (sure) {
                                            // After the bulk delete the list is rebuilt, so
                                            // showListView finds no rows and shows the empty
                                            // layout.
                                            AlarmBeanSqlUtil.getInstance().delAll();
                                            showListView();
                                        }
                                    }
                                });
                                break;

                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }

                    }
                });
            }
        });

        // Kept for the activity's lifetime; this file only assigns it.
        mColorEnums = ColorEnum.values();

        mIdDoubleLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            // Runs for every change of the wallpaper switch, including the ones the code itself
            // makes with setChecked(false).
            @Override
            public void onChecked(boolean isChecked) {

                // Turned on without the overlay permission, the switch is forced back off and the
                // settings screen is opened, so the switch never shows on while the feature cannot
                // run. Turning it off always stops the wallpaper.
                if (isChecked && !YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdDoubleLayout.setChecked(false);
                    return;
                }

                if (isChecked) {
                    // getShowTip returning true means the user already accepted the notice, so the
                    // notice dialog is skipped and openWall runs directly.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(MainActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {

                                if (isSure) {
                                    // The acceptance is stored before openWall, so the notice is
                                    // not shown again on later switch-ons.
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    // Declining the notice puts the switch back to off, so it does
                                    // not show on for a feature that was never started.
                                    mIdDoubleLayout.setChecked(false);
                                }

                            }
                        });
                    }
                } else {
                    // The saved bitmap value is cleared to an empty string before the wallpaper is
                    // stopped.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }
            }
        });

        // Asks the application object to check alarms each time this screen is created.
        MyApp.getInstance().checkAlarm();

        // Runs last because it may call showListView, which needs the list view and empty layout
        // found by initView.
        initFirstData();
    }

    private void initFirstData() {


        // DataUtil's first-launch flag decides whether the sample is added; the flag is cleared
        // below, so the sample is inserted once per install.
        if (DataUtil.getFisrtData(this)) {

            //首次启动时新增一个示例提醒
            AlarmBean alarmBean = new AlarmBean(null, TimeUtils.createID(),
                    "示例秒杀", AlarmType.Dao.toString(), "",

                    TimeUtils.getAlarmTimeDelay(5), TimeUtils.getAlarmDateNow(),
                    "", 0, 0, 1, 0L, "", "", MoveType.LeftAndRigh.toString(),
                    "0123456", false, true, 1, 1,
                    TimeUtils.getWeek(), "https://shop.example/item/demo");
            // The sample is a Dao-type reminder named for a flash sale, with a delay time from
            // TimeUtils.getAlarmTimeDelay(5), today's date, and a demo web link that the row's web
            // button opens.
            AlarmBeanSqlUtil.getInstance().add(alarmBean);

            showListView();
            // The flag is cleared only after the insert and the list refresh.
            DataUtil.setFisrtData(this, false);
        }
    }

    //分享apk
    private void shareapk() {
        // Builds a plain-text ACTION_SEND intent carrying a download link and wraps it in a
        // chooser titled from R.string.share_to, so the picker appears every time.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String uri = "http://download.example/57bq";
        shareIntent.putExtra(Intent.EXTRA_TEXT,uri);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    //获取app版本号
    private String getVersion() {
        // Returns the versionName from PackageManager; any exception is printed and an empty
        // string is returned.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tip bar shows only while the overlay permission is missing, and tapping it
        // (id_tip_layout in onClick) opens that permission's settings.
        if (YYPerUtils.hasOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }

        // The switch is synced with whether DoubleUtils reports the wallpaper running for this
        // package, so a state changed outside this screen shows correctly on return.
        mIdDoubleLayout.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));

        // Holiday records are refreshed before the reminder list is rebuilt.
        updateFestList();

        showListView();
    }

    /**
     * 更新节日列表
     */
    private void updateFestList() {
        // Each of the three lists comes from DateSDKDelay created with 365 and is stored under its
        // own AlarmType: Holiday, OldHoliday and Day24.
        updaDate(AlarmType.Holiday, DateSDKDelay.getInstance(MyApp.getContext(), 365).getNewDayList());
        updaDate(AlarmType.OldHoliday, DateSDKDelay.getInstance(MyApp.getContext(), 365).getOldeDayList());
        updaDate(AlarmType.Day24, DateSDKDelay.getInstance(MyApp.getContext(), 365).getDay24List());
    }

    /**
     * Upserts by name: searchByID uses the entry's name as the key. An existing record only gets
     * its date and time refreshed and re-saved through add. A new record uses the name as both ID
     * and title, and the current store size as its order value; with 7 records stored, the next
     * new one gets 7, then 8.
     */
    private void updaDate(AlarmType type, List<GetDateBean> beanList) {
        for (GetDateBean bean : beanList) {
            SaveBean saveBean = SaveBeanSqlUtil.getInstance().searchByID(bean.getName());
            if (saveBean != null) {
                saveBean.setDate(bean.getDate());
                saveBean.setTime(bean.getTime());
                SaveBeanSqlUtil.getInstance().add(saveBean);
            } else {
                SaveBeanSqlUtil.getInstance().add(new SaveBean(null, bean.getName(), bean.getName(), type.toString(),
                        bean.getDetail(), bean.getDate(), bean.getTime(), false, false, "", SaveBeanSqlUtil.getInstance().searchAll().size(), false, true, null, false));
            }
        }
    }

    /**
     * Only the tip bar, the add button and the two share entries get this activity as click
     * listener here; the drawer entries get their handlers in initSetting.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTipMsg = (TextView) findViewById(R.id.id_tip_msg);
        mIdTipLayout = (LinearLayout) findViewById(R.id.id_tip_layout);
        mIdStateSetLayout = (LinearLayout) findViewById(R.id.id_state_set_layout);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdTipLayout.setOnClickListener(this);
        mIdDoubleLayout = (MyNameDetailView) findViewById(R.id.id_double_layout);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mBtAddRemind = (FloatingActionButton) findViewById(R.id.bt_add_remind);
        mBtAddRemind.setOnClickListener(this);
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);

        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler for all registered views, chosen by view ID.
        switch (v.getId()) {
            case R.id.id_tip_layout:
                YYPerUtils.openOp();
                break;
            case R.id.bt_add_remind:

                // When ADSDK.mIsGDT is true the add page opens directly and no ad is tried.
                if (ADSDK.mIsGDT) {
                    addMethod();
                    return;
                }
                //随机展示广告后再进入添加页面
                if (RandomUtil.getRandomNum(1, 5) == 2) {
                    // Otherwise, when RandomUtil returns 2 for the range 1 to 5, an ad is shown
                    // first and the add page opens from its finish callback.
                    ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isSuccess) {
                            // isSuccess is not checked, so the add page opens after the ad whether
                            // or not the ad succeeded.
                            addMethod();
                        }
                    });
                } else {
                    addMethod();
                }
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:

                try {
                    // Opens this package's page through a market URI; an exception, such as no app
                    // handling the URI, is printed and nothing else happens.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.id_private:

                // WebViewActivity reads the page title and the address (ADSDK.HOST plus a fixed
                // path) from the "title" and "url" extras.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);


                break;
            case R.id.id_server:

                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);

                break;
        }
    }

    /**
     * Opens the add page; new reminders come back to this screen through ChangeData events or
     * onResume.
     */
    private void addMethod() {

        mIntent = new Intent(this, AddActivity_Dao.class);
        startActivity(mIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that a destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A ChangeData event means reminders may have been added, removed or edited, so the list is
     * re-read, re-sorted and given a new adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeData changeData) {
        showListView();
    }


    /**
     * A NowTime event only redraws, so each visible row's getView recomputes its countdown text
     * without reading the database again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NowTime nowTime) {
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every reminder, sorts them ascending by due time, shows the empty layout when none are
     * left, and installs a new adapter over the sorted list.
     */
    private void showListView() {
        List<AlarmBean> remindBeanList = AlarmBeanSqlUtil.getInstance().searchAll();
        Log.d(TAG, "remindBeanList.size():" + remindBeanList.size());

        sortBySizeAsc(remindBeanList, false);
        if (remindBeanList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mMyAdapter = new MyAdapter(remindBeanList);
        mIdListview.setAdapter(mMyAdapter);
    }


    //按提醒时间排序，isDesc为true时倒序
    public void sortBySizeAsc(List<AlarmBean> list, boolean isDesc) {
        // Sorts the list in place with a comparator on getRealTime. Ascending example: keys 300,
        // 100 and 200 come out as 100, 200, 300; with isDesc true they come out as 300, 200, 100.
        // Long.compare avoids the overflow that subtracting two longs could cause.
        Collections.sort(list, new Comparator<AlarmBean>() {
            @Override
            public int compare(AlarmBean o1, AlarmBean o2) {

                if (isDesc) {
                    return Long.compare(getRealTime(o2), getRealTime(o1));
                } else {
                    return Long.compare(getRealTime(o1), getRealTime(o2));
                }

            }
        });
    }


    /**
     * The sort key is TimeUtils.getDaoTimeLong of the reminder's date and time strings.
     */
    private long getRealTime(AlarmBean alarmBean) {
        AlarmType alarmType = AlarmUtil.getAlarmType(alarmBean.getAlarmType());
        return TimeUtils.getDaoTimeLong(alarmBean.getAlarmDate(), alarmBean.getAlarmTime());
    }


    /**
     * Wraps the list object handed in by showListView, so a delete removes items from that same
     * sorted list.
     */
    private class MyAdapter extends BaseAdapter {

        private List<AlarmBean> mList;

        public MyAdapter(List<AlarmBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call and binds each widget and listener to the reminder at
         * this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(MainActivity.this, R.layout.item_alarm, null);
            TextView mIdDate = (TextView) convertView.findViewById(R.id.id_date);
            TextView mWeek = (TextView) convertView.findViewById(R.id.id_week);
            TextView mIdName = (TextView) convertView.findViewById(R.id.id_name);
            TextView mIdTime = (TextView) convertView.findViewById(R.id.id_time);
            RoundedImageView mIdImg = (RoundedImageView) convertView.findViewById(R.id.id_img);
            SwitchCompat mIdSwitch = (SwitchCompat) convertView.findViewById(R.id.id_switch);
            TextView mTvDao = convertView.findViewById(R.id.tv_dao);

            TextView mIdBtWeb = convertView.findViewById(R.id.bt_web);



            final AlarmBean alarmBean = mList.get(position);
            String alarmImg = alarmBean.getAlarmImg();

            // The type supplies the default image and the detail activity class used when the row
            // is clicked.
            final AlarmType alarmType = AlarmUtil.getAlarmType(alarmBean.getAlarmType());

            mIdDate.setText(alarmBean.getAlarmDate());
            // The weekday label comes from the parsed date string, not from the stored time.
            mWeek.setText(TimeUtils.getWeekByTime(TimeUtils.parseBirthdayTime(alarmBean.getAlarmDate())));

            // A reminder's own image takes precedence; otherwise the type's image is shown.
            if (!TextUtils.isEmpty(alarmImg)) {
                Glide.with(MyApp.getContext()).load(alarmImg).into(mIdImg);
            } else {
                Glide.with(MyApp.getContext()).load(alarmType.getImg()).into(mIdImg);
            }

            mIdName.setText(alarmBean.getAlarmName());
            mTvDao.setText(TimeUtils.getDaoTimeString(alarmBean.getAlarmDate(), alarmBean.getAlarmTime()));
            mIdTime.setText("时间：   " + alarmBean.getAlarmTime());

            mIdBtWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty or null link only shows a warning toast; otherwise openWeb launches
                    // a browser.
                    if (TextUtils.isEmpty(alarmBean.getUrl())){
                        ToastUtil.warning("当前链接为空!");
                    }else {
                        openWeb(MainActivity.this,alarmBean.getUrl());
                    }
                }
            });


            // The stored state is applied before the listener is attached, so binding the row does
            // not fire a database write.
            mIdSwitch.setChecked(alarmBean.getEnable());

            mIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saves the toggle through add on the same bean object held in the list, so
                    // the list and the store agree without a reload.
                    alarmBean.setEnable(isChecked);
                    AlarmBeanSqlUtil.getInstance().add(alarmBean);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the activity class that belongs to this reminder's type and passes the
                    // reminder's ID under "alarmID".
                    Intent intent = new Intent(MainActivity.this, alarmType.getCls());
                    intent.putExtra("alarmID", alarmBean.getAlarmID());
                    startActivity(intent);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    String[] menu = {"弹窗提醒", "删除提醒"};
                    YYSDK.getInstance().showBottomListMenu(MainActivity.this, null, menu, new OnSelectListener() {
                        @Override
                        public void onSelect(int index, String content) {

                            // The index matches the menu array: 0 shows the floating popup, 1
                            // deletes.
                            switch (index) {
                                case 0:

                                    // Without the overlay permission the settings screen opens and
                                    // the popup is not shown; the user must choose the item again
                                    // after granting it.
                                    if (!YYPerUtils.hasOp()) {
                                        YYPerUtils.openOp();
                                        return;
                                    }
                                    FloatSDK.getInstance().show(MainActivity.this, alarmBean.getAlarmID());
                                    break;
                                case 1:
                                    // The reminder is deleted from the store by ID and from the
                                    // list at the captured position. Example: with 3 rows,
                                    // removing one leaves 2 and the rows are just redrawn;
                                    // removing the last row leaves 0, so showListView runs and
                                    // shows the empty layout.
                                    AlarmBeanSqlUtil.getInstance().delByID(alarmBean.getAlarmID());
                                    mList.remove(position);
                                    if (mList.size() > 0) {
                                        notifyDataSetChanged();
                                    } else {
                                        showListView();
                                    }
                                    break;
                            }

                        }
                    });
                    // Returning true consumes the long press so the row's click handler does not
                    // also run.
                    return true;
                }
            });


            return convertView;
        }
    }

    public void openWeb(Context context, String url) {
        // Opens the link in an external app with ACTION_VIEW and the NEW_TASK and CLEAR_TOP flags;
        // a failure, such as no app handling the URI, is only printed.
        try {
            //启动浏览器
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse(url));        //设置浏览器地址
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the version detail from PhoneUtil and attaches the drawer entry handlers that initView
     * left out.
     */
    private void initSetting() {


        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());
        // The drawer's exit entry ends the app immediately, with no confirm dialog.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });

        // The server agreement and privacy entries open WebViewActivity with the same extras as
        // the matching onClick cases.
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        // The update entry goes through openByMarket with this app's package name.
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });


        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * 跳转应用市场
     */
    public void openByMarket(Context context, String pkg) {

        // Builds a market intent for the given package and starts it from the given context; the
        // NEW_TASK flag lets a non-activity context start it, and any exception is printed.
        try {
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void sendMail() {

        // ACTION_SENDTO with mailto data limits the targets to mail apps. The body lists brand,
        // model, Android version and the PhoneUtil.getIMEI value under resource labels, and the
        // subject adds the app version. If no app can take it, a warning toast is shown.
        try {
            Intent mail = new Intent(Intent.ACTION_SENDTO);
            String body = getString(R.string.pbb) + PhoneUtil.getBrand()
                    + "\n" + getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n【手机版本】: " + "Android" + PhoneUtil.getSystemVersion()
                    + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + getString(R.string.qsn);
            mail.setData(Uri.parse("mailto:feedback@mail.example"));
            mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getVersion()); // 主题
            mail.putExtra(Intent.EXTRA_TEXT, body); // 正文
            startActivity(mail);
        } catch (Exception e) {

            ToastUtil.warning("当前手机不支持发送邮件！");

            e.printStackTrace();
        }
    }

    private void ShareApk() {
        // Shares a store page link built from this package name as plain text through a chooser
        // titled in the string literal.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String uri = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * 设置粘贴板文字
     */
    public void setCopyText(Context context, String content) {

        // Puts the content on the system clipboard as plain text labeled "Label"; any exception is
        // printed.
        try {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //将文本内容放到系统剪贴板里。
            cbm.setPrimaryClip(ClipData.newPlainText("Label", content));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openWall() {

        // Permissions are chained: the storage request runs only after the image permission is
        // granted, and the wallpaper opens only when both are granted.
        YYPerUtils.image(MainActivity.this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                // Any refusal sets the switch back to off and shows a warning, so the switch never
                // stays on without the wallpaper running.
                if (isSuccess) {
                    //申请SD卡存储权限
                    YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                DoubleUtils.getInstance().open(MainActivity.this);
                            } else {
                                mIdDoubleLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdDoubleLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });

    }
}
