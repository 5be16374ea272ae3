/*
 * Checks festival dates from the lunar-calendar helpers, and checks how the date SDKs,
 * MainActivity and FestListActivity use the SaveBean store under Robolectric. The first test walks
 * every day of one fixed year and records each festival name that a helper returns, together with
 * its date. The second test checks that the yearly lists and the rolling-window lists stay inside
 * their ranges. The last two tests check that saved festival rows are written once per name, and
 * that tapping a list row flips the show flag and stores it. DateSDK, DateSDKDelay and
 * SaveBeanSqlUtil are reached through getInstance.
 */
package com.telmerel.shfloatdao.AddAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.shfloatdao.Activity.MainActivity;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.DaoLunarCalendar;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.DateSDK;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.DateSDKDelay;
import com.telmerel.shfloatdao.AddAlarm.DaoCore.GetDateBean;
import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.Bean.SaveBean;
import com.telmerel.shfloatdao.Bean.SaveBeanSqlUtil;
import com.telmerel.shfloatdao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FestTest {

    @Before
    public void setUp() {
        // Before each test, sets FLAG_DEBUGGABLE on the test application's info, so any code that
        // checks this flag takes its debug branch.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /** Days of 2025 through the calls DateSDK makes, in the same order and with the same formatting. */
    @Test
    public void fixedYearGivesKnownFestivalDates() {
        // The year is fixed so that the asserted dates do not move with the clock.
        int y = 2025;
        Map<String, String> dates = new HashMap<>();
        Calendar cal = Calendar.getInstance();
        for (int m = 1; m <= 12; m++) {
            // clear() resets the time fields that getInstance() left set, so getActualMaximum
            // depends only on the year and month; for example, m=2 gives 28 days in 2025.
            cal.clear();
            cal.set(y, m - 1, 1);
            for (int d = 1; d <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                // The day and month are zero-padded, as in 2025年03月05日, to match the padding of
                // the expected strings in the asserts.
                String date = String.format("%d年%02d月%02d日", y, m, d);
                // On most days a helper gives no name, and put skips those; if the same name comes
                // back on a later day, its date overwrites the earlier one.
                put(dates, DaoLunarCalendar.getSolarTerm(y, m, d), date);
                put(dates, DaoLunarCalendar.gregorianFestival(m, d), date);
                put(dates, DaoLunarCalendar.getSpecialFestival(y, m, d), date);
                // The loop's (y, m, d) is read as a lunar date, and the stored date is its solar
                // conversion, which can fall in the next year; this is why the 除夕 entry expects a
                // 2026 date.
                String tradition = DaoLunarCalendar.getTraditionFestival(y, m, d);
                if (!TextUtils.isEmpty(tradition)) {
                    int[] s = LunarUtils.lunarToSolar(y, m, d);
                    put(dates, tradition, String.format("%d年%02d月%02d日", s[0], s[1], s[2]));
                }
            }
        }
        // find matches a name by substring, so a longer key that contains the name also counts; if
        // several keys match, HashMap iteration order decides which date is returned.
        assertEquals("2025年01月01日", find(dates, "元旦"));
        assertEquals("2025年10月01日", find(dates, "国庆节"));
        assertEquals("2025年05月11日", find(dates, "母亲节"));
        assertEquals("2025年01月29日", find(dates, "春节"));
        assertEquals("2025年10月06日", find(dates, "中秋"));
        assertEquals("2025年04月04日", find(dates, "清明"));
        assertEquals("2026年02月16日", find(dates, "除夕"));
    }

    @Test
    public void dateSdkCoversThisYearAndDelayCoversTheComingDays() {
        // Every date in the yearly lists must start with this year's prefix, for example 2025年.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        DateSDK sdk = DateSDK.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(24, sdk.getDay24List().size());
        for (GetDateBean b : concat(sdk.getDay24List(), sdk.getNewDayList())) {
            assertTrue(b.getName() + " " + b.getDate(), b.getDate().startsWith(year));
        }

        Calendar today = Calendar.getInstance();
        // Setting hour, minute and second to zero, and then milliseconds, gives midnight today as
        // the lower bound; 366*24*3600*1000L becomes long at the last factor, giving
        // 31,622,400,000 ms.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        long end = startOfToday + 366 * 24 * 3600 * 1000L;
        DateSDKDelay delay = DateSDKDelay.getInstance(RuntimeEnvironment.getApplication(), 365);
        // the lunar list converts the loop's numbers as lunar dates (as DateSDK does), so it is not bound to the window
        List<GetDateBean> all = concat(delay.getNewDayList(), delay.getDay24List());
        assertEquals(24, delay.getDay24List().size());
        // Every item must be strictly after midnight today and no more than 366 days after it.
        for (GetDateBean b : all) {
            assertTrue(b.getName() + " " + b.getDate() + " is not after today",
                    b.getTime() > startOfToday);
            assertTrue(b.getName() + " " + b.getDate() + " is past the 366-day window",
                    b.getTime() <= end);
        }
    }

    /** updaDate on resume: each festival saved once by name, later resumes only refresh dates. */
    @Test
    public void mainActivityResumeSavesFestivalsOnce() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the posted work, so the festival rows exist before they are read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<SaveBean> saved = SaveBeanSqlUtil.getInstance().searchAll();
        Set<String> names = new HashSet<>();
        for (SaveBean b : saved) {
            // HashSet.add returns false for a saveID already seen, so any duplicate row fails the
            // test with that ID.
            assertTrue("duplicate " + b.getSaveID(), names.add(b.getSaveID()));
        }
        DateSDKDelay delay = DateSDKDelay.getInstance(RuntimeEnvironment.getApplication(), 365);
        Set<String> expected = new HashSet<>();
        // The expected set is the union of the three DateSDKDelay lists; it must equal the saved
        // IDs exactly, so both extra rows and missing rows fail.
        for (GetDateBean b : concat(concat(delay.getNewDayList(), delay.getOldeDayList()), delay.getDay24List())) {
            expected.add(b.getName());
        }
        assertEquals(expected, names);
        SaveBean qingming = SaveBeanSqlUtil.getInstance().searchByID("清明");
        assertNotNull(qingming);
        assertEquals(AlarmType.Day24.toString(), qingming.getType());
        assertTrue(qingming.getIsShow());

        // The row is hidden, saved, and the activity paused and resumed; this checks that a second
        // pass keeps the same number of rows and leaves the user's false flag unchanged.
        qingming.setIsShow(false);
        SaveBeanSqlUtil.getInstance().add(qingming);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved.size(), SaveBeanSqlUtil.getInstance().searchAll().size());
        assertFalse(SaveBeanSqlUtil.getInstance().searchByID("清明").getIsShow());
    }

    @Test
    public void festListTapFlipsAndStoresTheShowFlag() {
        // The rows are stored with sort 0 and 1, and the assertions expect them in that order.
        SaveBeanSqlUtil.getInstance().add(bean("春节", 0, true));
        SaveBeanSqlUtil.getInstance().add(bean("清明", 1, false));

        ListView list = openList();
        assertEquals(2, list.getChildCount());
        assertEquals("春节", ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText().toString());
        assertMark(list.getChildAt(0), true);
        assertMark(list.getChildAt(1), false);

        // A click switches the row's marks at once and writes the flag to the store; a newly
        // opened activity then shows the switched values.
        list.getChildAt(1).performClick();
        assertMark(list.getChildAt(1), true);
        assertTrue(SaveBeanSqlUtil.getInstance().searchByID("清明").getIsShow());
        list.getChildAt(0).performClick();
        assertFalse(SaveBeanSqlUtil.getInstance().searchByID("春节").getIsShow());

        ListView again = openList();
        assertMark(again.getChildAt(0), false);
        assertMark(again.getChildAt(1), true);
    }

    /**
     * ListView creates child rows only during layout, so the list is measured and laid out at
     * 1080x1920; without this, getChildCount would be 0.
     */
    private static ListView openList() {
        FestListActivity activity = Robolectric.buildActivity(FestListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.id_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * A shown row has id_check visible and id_uncheck gone; a hidden row has the reverse.
     */
    private static void assertMark(View row, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, row.findViewById(R.id.id_check).getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, row.findViewById(R.id.id_uncheck).getVisibility());
    }

    /**
     * Builds a Holiday-type row whose ID and name are both the given name; only sort and the show
     * flag vary between calls.
     */
    private static SaveBean bean(String name, int sort, boolean show) {
        return new SaveBean(null, name, name, AlarmType.Holiday.toString(), "", "", 0L,
                false, false, "", sort, false, show, null, false);
    }

    private static void put(Map<String, String> dates, String name, String date) {
        if (!TextUtils.isEmpty(name)) {
            dates.put(name, date);
        }
    }

    private static String find(Map<String, String> dates, String part) {
        for (Map.Entry<String, String> e : dates.entrySet()) {
            if (e.getKey().contains(part)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Copies a into a new list before adding b, so neither input list is changed.
     */
    private static List<GetDateBean> concat(List<GetDateBean> a, List<GetDateBean> b) {
        List<GetDateBean> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }
}
