package com.telmerel.shfloatdao.AddAlarm.DaoCore;

import android.content.Context;

/**
 * Solar-term setup hook. The terms themselves come from DaoLunarCalendar.getSolarTerm,
 * which uses the lunar library, so there is nothing to prepare here.
 */
public class SolarTermUtil {

    /**
     * Calling this has no effect, whatever the context, null included.
     */
    public static void init(Context context) {
        // Nothing to set up: the lunar library computes the terms without a context.
    }
}
