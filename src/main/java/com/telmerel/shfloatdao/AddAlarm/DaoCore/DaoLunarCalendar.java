package com.telmerel.shfloatdao.AddAlarm.DaoCore;

import android.content.Context;
import android.text.TextUtils;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Solar terms and festivals, taken from the tables and computations of the
 * cn.6tail lunar library. Every lookup returns "" when nothing matches.
 */
public class DaoLunarCalendar {

    static {
        // The library's tables hold i18n keys ({jr.yuanDan}...) until I18n has run;
        // this fills in the Chinese names before any table is read directly.
        I18n.init();
    }

    public static void init(Context context) {
        // Nothing to set up: the library needs no context.
    }

    /** Name of the solar term (one of the 24) on solar date y-m-d, else "". */
    public static String getSolarTerm(int y, int m, int d) {
        String term = Solar.fromYmd(y, m, d).getLunar().getJieQi();
        // getJieQi already turns the next-year keys (DONG_ZHI, DA_XUE...) into Chinese
        // names; anything that is not one of the 24 names is dropped.
        return Arrays.asList(LunarUtil.JIE_QI).contains(term) ? term : "";
    }

    /** Fixed solar-date festival of month m, day d (e.g. 1-1 元旦节), else "". */
    public static String gregorianFestival(int m, int d) {
        // The key has no zero padding. Month 10, day 1 looks up "10-1".
        String name = SolarUtil.FESTIVAL.get(m + "-" + d);
        return name == null ? "" : name;
    }

    /** Week-rule festival on solar date y-m-d (e.g. 母亲节 on the 2nd Sunday of May), else "". */
    public static String getSpecialFestival(int y, int m, int d) {
        // Solar.getFestivals gives the fixed-date festival plus the week-rule ones;
        // the fixed-date one is already reported by gregorianFestival, so remove it.
        List<String> names = new ArrayList<>(Solar.fromYmd(y, m, d).getFestivals());
        // Only the first equal entry is removed. Any remaining names are joined with one space, so
        // two names give "A B".
        names.remove(gregorianFestival(m, d));
        return TextUtils.join(" ", names);
    }

    /**
     * Festival of lunar date month m, day d (non-leap month) in lunar year y, else "".
     * Returns "" for a day the month does not have, so lunarToSolar can follow safely.
     * 除夕 is the last day of lunar month 12 (29 or 30).
     */
    public static String getTraditionFestival(int y, int m, int d) {
        // Out-of-range months and non-positive days are rejected here, before the library is
        // asked.
        if (m < 1 || m > 12 || d < 1) {
            return "";
        }
        LunarMonth month = LunarMonth.fromYm(y, m); // positive month = the non-leap one
        if (month == null || d > month.getDayCount()) {
            return "";
        }
        // Lunar.getFestivals reads LunarUtil.FESTIVAL and adds 除夕 on the year's last day.
        return TextUtils.join(" ", Lunar.fromYmd(y, m, d).getFestivals());
    }
}
