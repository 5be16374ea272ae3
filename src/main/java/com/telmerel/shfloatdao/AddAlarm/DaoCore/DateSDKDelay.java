/*
 * Builds holiday and solar-term lists for a run of days after today, using the same per-day
 * DaoLunarCalendar queries as the whole-year builder. getInstance stores the application context
 * and day count, then initialises SolarTermUtil and DaoLunarCalendar before calling getHoliday,
 * which depends on both. This work happens only on the first call; later calls return the same
 * instance and lists whatever arguments they pass.
 */
package com.telmerel.shfloatdao.AddAlarm.DaoCore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telmerel.shfloatdao.AddAlarm.LunarUtils;
import com.telmerel.shfloatdao.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSDKDelay {
    List<GetDateBean> newDayList = new ArrayList<>();//节假日
    List<GetDateBean> oldDayList = new ArrayList<>();//节假日老的方法
    List<GetDateBean> day24List = new ArrayList<>();//24节气
    private static Context mContext;
    private static int mDayNum;
    private static final DateSDKDelay ourInstance = new DateSDKDelay();

    public static DateSDKDelay getInstance(Context context,int dayNum) {
        if(mContext == null){//防止重复加载创建，
            mContext = context.getApplicationContext();
            // Only the first call's value is kept, so a later call with a different dayNum neither
            // rebuilds nor extends the lists.
            mDayNum = dayNum;
           //初始化24节气算法，
            SolarTermUtil.init(mContext);
            //初始化传统节日算法
            DaoLunarCalendar.init(mContext);
            ourInstance.getHoliday();
        }
        return ourInstance;
    }


    private DateSDKDelay() {
    }

    private void getHoliday(){
        // The loop starts at 1, so today is skipped: dayNum 3 covers tomorrow through three days
        // ahead. A dayNum of 0 or less leaves every list empty.
        for (int i = 1; i <=mDayNum ; i++) {
            // The long literal comes last, so i*24*3600 is computed as an int before widening. For
            // example, i = 2 gives 172,800,000 ms ahead, and the time of day is kept.
            long time = System.currentTimeMillis()+ i*24*3600*1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new Date(time));
            final int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month that the lookups
            // and the date string expect.
            final int month = calendar.get(Calendar.MONTH) + 1;
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            Log.d ("LunarCalendar返回000", mDayNum+"="+year+":"+month+":"+day);

                String dateStr = String.format ("%d年%02d月%02d日", year, month ,day );
                //获取24节气, 保存24节气
                String solarTerm = DaoLunarCalendar.getSolarTerm (year, month, day);
                long timeStamp = TimeUtils.getLongTime (dateStr);//时间戳
                if (!TextUtils.isEmpty (solarTerm)) {
                    Log.d ("LunarCalendar返回24节气", dateStr + ":" + solarTerm);
                    // The fifth argument is true only for names containing 清明.
                    day24List.add (new GetDateBean (solarTerm,"",dateStr,timeStamp,solarTerm.contains ("清明"),true,""));
                }
                //公历节日和通过查找获取公历节日

                String gregorianFestival = DaoLunarCalendar.gregorianFestival (month, day);
                if (!TextUtils.isEmpty (gregorianFestival)) {
                    Log.d ("LunarCalendar获取公历节日", dateStr + ":" + gregorianFestival);
                    if(gregorianFestival.contains ("元旦")||gregorianFestival.contains ("劳动节")||gregorianFestival.contains ("国庆节"))
                        newDayList.add (new GetDateBean (gregorianFestival,"",dateStr,timeStamp,true,false,""));
                    else {
                        newDayList.add (new GetDateBean (gregorianFestival,"",dateStr,timeStamp,false,false,""));
                    }
                }
                String specialFestival = DaoLunarCalendar.getSpecialFestival (year, month, day);
                if (!TextUtils.isEmpty (specialFestival)) {
                    Log.d ("LunarCalendar传统农历节日11", dateStr + ":" + specialFestival);

                    newDayList.add (new GetDateBean (specialFestival,"",dateStr,timeStamp,false,false,""));
                }
                //传统节日
                String traditionFestival = DaoLunarCalendar.getTraditionFestival (year, month, day);
                if (!TextUtils.isEmpty (traditionFestival)) {
                    // The bean's date and timestamp come from LunarUtils.lunarToSolar applied to
                    // this day's year, month and day, not from dateStr.
                    int solarDate[] = LunarUtils.lunarToSolar (year,month, day);
                    String dateStr2 = String.format ("%d年%02d月%02d日", solarDate[0],solarDate[1],solarDate[2]);
                    long timeStamp2 = TimeUtils.getLongTime (dateStr2);//时间戳

                    Log.d ("LunarCalendar传统农历节日23", dateStr + ":" + traditionFestival+":"+timeStamp2);
                    if(traditionFestival.contains ("七夕")||traditionFestival.contains ("重阳")){
                        oldDayList.add (new GetDateBean (traditionFestival,"",dateStr2,timeStamp2,false,true,""));
                    }else {
                        oldDayList.add (new GetDateBean (traditionFestival,"",dateStr2,timeStamp2,true,true,""));
                    }
                }
        }
    }

    //获取新的公历节假日
    public List<GetDateBean> getNewDayList(){
        return newDayList;
    }
    //获取老的农历节假日
    public List<GetDateBean> getOldeDayList(){
        return oldDayList;
    }
    //获取24节气
    public List<GetDateBean> getDay24List(){
        return day24List;
    }
}
