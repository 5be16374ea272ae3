/*
 * Lists six movement modes, each holding a label string that getName returns; setName changes that
 * label for every user of the shared constant.
 */
package com.telmerel.shfloatdao.AddAlarm.Enum;

/**
 * Describe: 移动方式
 */
public enum  MoveType {

    Move("自由移动窗口"),

    LeftAndRigh("左右摆动"),

    UpAndDown("上下摆动"),

    HorLED("水平弹幕"),

    VerLED("上下弹幕"),

    Side("边缘移动");

    private String name;

    MoveType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
