/*
 * Maps stored enum names back to AlarmType and MoveType; valueOf throws for an unknown name.
 */
package com.telmerel.shfloatdao.AddAlarm;

import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;

public class AlarmUtil {
    public static AlarmType getAlarmType(String name) {
        return AlarmType.valueOf(name);
    }

    public static MoveType getMoveType(String name) {
        return MoveType.valueOf(name);
    }
}
