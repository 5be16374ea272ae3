/*
 * Value holder for one festival or solar-term day, filled only through the constructor; name,
 * detail, date and time have getters, while holiday, lunar and remark are kept without accessors.
 */
package com.telmerel.shfloatdao.AddAlarm.DaoCore;

/**
 * 节日、节气的一天
 */
public class GetDateBean {
    private String name;
    private String detail;
    private String date;
    private long time;
    private boolean holiday;
    private boolean lunar;
    private String remark;

    public GetDateBean(String name, String detail, String date, long time, boolean holiday, boolean lunar, String remark) {
        this.name = name;
        this.detail = detail;
        this.date = date;
        this.time = time;
        this.holiday = holiday;
        this.lunar = lunar;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }
}
