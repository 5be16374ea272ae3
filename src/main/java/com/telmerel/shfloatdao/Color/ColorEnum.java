/*
 * Pairs a display label with a color resource id for each swatch that ColorFragment tints its
 * image with. The colorEdit entry stands for a user-chosen color, which ColorFragment reads from
 * saved data instead of from this resource id.
 */
package com.telmerel.shfloatdao.Color;

import com.telmerel.shfloatdao.R;

/**
 * colors.xml中定义的颜色都可以添加到这里
 */
public enum ColorEnum {

    color1("浅绿色", R.color.scolor01),
    color2("浅绿色", R.color.scolor02),
    color3("浅绿色", R.color.scolor03),
    color4("浅绿色", R.color.scolor04),
    color5("浅绿色", R.color.scolor05),
    color6("浅绿色", R.color.scolor06),
    color7("浅绿色", R.color.scolor07),

    /**
     * ColorFragment never passes this entry's colorAccent id to getColor; it parses the saved edit
     * color string instead.
     */
    colorEdit("编辑", R.color.colorAccent),;

    private String name;
    private int    color;

    ColorEnum(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    /**
     * Enum constants are single shared instances, so a setter call changes the value for every
     * later reader of that constant.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
