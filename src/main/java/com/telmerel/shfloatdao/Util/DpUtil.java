/*
 * Converts sp to whole pixels with scaledDensity; adding 0.5 before the cast rounds positive
 * values to the nearest pixel.
 */
package com.telmerel.shfloatdao.Util;

import android.content.Context;

public class DpUtil {
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
