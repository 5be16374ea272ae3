/*
 * Returns a uniform random int; for min 3 and max 5, nextInt(3) yields 0 to 2, giving 3, 4 or 5.
 */
package com.telmerel.shfloatdao.Util;

import java.util.Random;

public class RandomUtil {
    //min 到 max 之间的随机数，包含两端
    public static int getRandomNum(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
