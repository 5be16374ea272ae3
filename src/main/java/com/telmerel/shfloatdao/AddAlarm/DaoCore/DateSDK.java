/*
 * Builds three lists covering every day of the current calendar year: solar terms, Gregorian and
 * special festivals, and traditional festivals. getInstance initialises SolarTermUtil and
 * DaoLunarCalendar first, because getHoliday then queries DaoLunarCalendar for each day. The lists
 * belong to one shared instance, and the getters hand back those same list objects, so every
 * caller sees the set filled on the first call.
 */
package com.telmerel.shfloatdao.AddAlarm.DaoCore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telmerel.shfloatdao.AddAlarm.LunarUtils;
import com.telmerel.shfloatdao.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSDK {
    List<GetDateBean> newDayList = new ArrayList<>();//节假日
    List<GetDateBean> oldDayList = new ArrayList<>();//节假日老的方法
    List<GetDateBean> day24List = new ArrayList<>();//24节气
    /**
     * This field is static and stays non-null after the first getInstance call, so it also works
     * as the flag that the lists were already built.
     */
    private static Context mContext;
    private static final DateSDK ourInstance = new DateSDK();

    /**
     * Only the first call does any work. Its application context is stored, the calendars are
     * initialised, and the lists are filled once. Later calls ignore their context and return the
     * same lists.
     */
    public static DateSDK getInstance(Context context) {
        if(mContext == null){//防止重复加载创建，
            mContext = context.getApplicationContext();
           //初始化24节气算法，
            SolarTermUtil.init(mContext);
            //初始化传统节日算法
            DaoLunarCalendar.init(mContext);
            ourInstance.getHoliday();
        }
        return ourInstance;
    }


    private DateSDK() {
    }

    /**
     * For each day, getHoliday asks for a solar term, a Gregorian festival, a special festival and
     * a traditional festival. It appends a GetDateBean to the matching list for each non-empty
     * answer, so entries appear in date order.
     */
    private void getHoliday(){
        int curr_year = Calendar.getInstance ().get (Calendar.YEAR);

        for (int month = 1; month < 13; month++) {
            //准备要在日历上输出的数据
            Calendar cal = Calendar.getInstance ();
            // Clearing first sets the day of month to 1, so the weekday read below is the weekday
            // of the month's first day.
            cal.clear ();            // Clear all Calendar fields
            cal.set (Calendar.YEAR, curr_year);
            // Calendar months are zero-based, so loop month 2 becomes 1, and getActualMaximum then
            // gives 28 or 29 depending on the year.
            cal.set (Calendar.MONTH, month - 1);
            int numOfDays = cal.getActualMaximum (Calendar.DAY_OF_MONTH);
            int day_of_week = cal.get (Calendar.DAY_OF_WEEK);
            System.out.printf ("\t\t\t%d年%d月\n\n", curr_year, month);
            System.out.print ("日\t一\t二\t三\t四\t五\t六\n");
            for (int day = 1; day <= numOfDays; day++) {
                // The month and day are zero-padded, so month 3, day 5 give 03月05日 after the year.
                // The same string goes to TimeUtils.getLongTime for the timestamp.
                String dateStr = String.format ("%d年%02d月%02d日", curr_year, month, day);
                //获取24节气, 保存24节气
                String solarTerm = DaoLunarCalendar.getSolarTerm (curr_year, month, day);
                long timeStamp = TimeUtils.getLongTime (dateStr);//时间戳
                if (!TextUtils.isEmpty (solarTerm)) {
                    Log.d ("LunarCalendar返回24节气", dateStr + ":" + solarTerm);
                    // The fifth argument is true only for names containing 清明, and the sixth
                    // argument is true for every solar-term bean.
                    day24List.add (new GetDateBean (solarTerm,"",dateStr,timeStamp,solarTerm.contains ("清明"),true,""));
                }
                //公历节日和通过查找获取公历节日

                String gregorianFestival = DaoLunarCalendar.gregorianFestival (month, day);
                if (!TextUtils.isEmpty (gregorianFestival)) {
                    Log.d ("LunarCalendar获取公历节日", dateStr + ":" + gregorianFestival);
                    // Only names containing 元旦, 劳动节 or 国庆节 pass true as the fifth argument.
                    if(gregorianFestival.contains ("元旦")||gregorianFestival.contains ("劳动节")||gregorianFestival.contains ("国庆节"))
                        newDayList.add (new GetDateBean (gregorianFestival,"",dateStr,timeStamp,true,false,""));
                    else {
                        newDayList.add (new GetDateBean (gregorianFestival,"",dateStr,timeStamp,false,false,""));
                    }
                }
                String specialFestival = DaoLunarCalendar.getSpecialFestival (curr_year, month, day);
                if (!TextUtils.isEmpty (specialFestival)) {
                    newDayList.add (new GetDateBean (specialFestival,"",dateStr,timeStamp,false,false,""));
                }
                //传统节日
                String traditionFestival = DaoLunarCalendar.getTraditionFestival (curr_year, month, day);
                if (!TextUtils.isEmpty (traditionFestival)) {
                    // A traditional-festival bean stores the date and timestamp that
                    // LunarUtils.lunarToSolar returns for the loop's year, month and day, not the
                    // loop's dateStr.
                    int solarDate[] = LunarUtils.lunarToSolar (curr_year,month,day);
                    String dateStr2 = String.format ("%d年%02d月%02d日", solarDate[0],solarDate[1],solarDate[2]);
                    long timeStamp2 = TimeUtils.getLongTime (dateStr2);//时间戳

                    Log.d ("LunarCalendar传统农历节日23", dateStr + ":" + traditionFestival+":"+timeStamp2);
                    // 七夕 and 重阳 pass false as the fifth argument, and every other traditional
                    // festival passes true.
                    if(traditionFestival.contains ("七夕")||traditionFestival.contains ("重阳")){
                        oldDayList.add (new GetDateBean (traditionFestival,"",dateStr2,timeStamp2,false,true,""));
                    }else {
                        oldDayList.add (new GetDateBean (traditionFestival,"",dateStr2,timeStamp2,true,true,""));
                    }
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
