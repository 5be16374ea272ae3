/*
 * Kinds of reminder, each bound to a drawable for its default picture and to the activity class it
 * opens: Dao opens AddActivity_Dao, and the three festival kinds share FestListActivity. AlarmBean
 * keeps the constant's name.
 */
package com.telmerel.shfloatdao.AddAlarm.Enum;

import com.telmerel.shfloatdao.AddAlarm.AddActivity_Dao;
import com.telmerel.shfloatdao.AddAlarm.FestListActivity;
import com.telmerel.shfloatdao.R;

/**
 * Describe: 提醒类型，带默认图片和点击打开的页面
 */
public enum AlarmType {

    Dao(R.drawable.type_dao, AddActivity_Dao.class),

    //公历节日
    Holiday(R.drawable.type_holiday, FestListActivity.class),

    //农历传统节日
    OldHoliday(R.drawable.type_old_holiday, FestListActivity.class),

    //24节气
    Day24(R.drawable.type_day24, FestListActivity.class);

    private int img;
    private Class cls;

    AlarmType(int img, Class cls) {
        this.img = img;
        this.cls = cls;
    }

    public int getImg() {
        return img;
    }

    public Class getCls() {
        return cls;
    }
}
