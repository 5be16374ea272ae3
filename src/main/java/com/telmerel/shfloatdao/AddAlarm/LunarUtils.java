package com.telmerel.shfloatdao.AddAlarm;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Lunar-to-solar conversion through the cn.6tail lunar library.
 */
public class LunarUtils {

    /**
     * Solar date {year, month, day} of lunar date year-month-day (non-leap month).
     * The library throws IllegalArgumentException for a day the month does not have.
     */
    public static int[] lunarToSolar(int year, int month, int day) {
        // This returns a new array on every call: index 0 is the year, 1 the month (1 to 12) and 2
        // the day.
        Solar solar = Lunar.fromYmd(year, month, day).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }
}
