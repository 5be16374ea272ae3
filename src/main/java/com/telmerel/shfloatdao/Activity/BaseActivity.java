/*
 * Base activity that keeps a static list of live activities: each adds itself in onCreate and
 * removes itself in onDestroy, so MyApp.exit can finish them all.
 */
package com.telmerel.shfloatdao.Activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类，记录打开的页面以便退出时全部关闭
 */
public class BaseActivity extends Activity {
    public static List<Activity> mActivityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityList.remove(this);
    }
}
