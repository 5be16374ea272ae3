/*
 * greenDAO entity for one reminder, holding its identity, display, position and schedule data;
 * MyApp reads it to queue and show reminders by alarmID. Every field has a plain getter and
 * setter, so any check on values lies with callers.
 */
package com.telmerel.shfloatdao.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 提醒实体，字段顺序与 AlarmBeanDao 的列顺序一致
 */
@Entity
public class AlarmBean {
    /**
     * Left null in new beans so that greenDAO assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique in the table; MyApp passes it to FloatSDK and uses it in the shown-set key.
     */
    @Unique
    private String alarmID;
    private String alarmName;
    /**
     * Holds an AlarmType constant's name, as MyApp.test writes it; AlarmUtil.getAlarmType turns it
     * back into the enum.
     */
    private String alarmType;
    private String alarmImg;
    /**
     * alarmTime and alarmDate are text; TimeUtils.getDaoTimeLong turns the pair into a millisecond
     * time that MyApp compares with the current clock.
     */
    private String alarmTime;
    private String alarmDate;
    private String bgColor;
    /**
     * startLeft and startTop are integer positions; MyApp.test starts both at 0.
     */
    private int startLeft;
    private int startTop;
    private int alpha;
    /**
     * Lead time in seconds: MyApp shows the reminder before*1000 ms ahead of its time, so 60 means
     * one minute early and 0 means on time.
     */
    private long before;
    private String cityCode;
    private String cityName;
    /**
     * Holds a MoveType constant's name, read back through AlarmUtil.getMoveType.
     */
    private String moveType;
    private String repeatType;
    private boolean oldDay;
    /**
     * MyApp.test saves its preview with this set to false.
     */
    private boolean enable;
    private int birthDayMonth;
    private int birthDayDay;
    private String week;
    private String url;

    /**
     * Positional constructor with 22 parameters. Neighbouring parameters often share a type (three
     * ints, then oldDay and enable, then two ints, plus many Strings), so a swapped argument
     * compiles without error; MyApp.test shows a full call.
     */
    public AlarmBean(Long id, String alarmID, String alarmName, String alarmType, String alarmImg,
                     String alarmTime, String alarmDate, String bgColor, int startLeft, int startTop,
                     int alpha, long before, String cityCode, String cityName, String moveType,
                     String repeatType, boolean oldDay, boolean enable, int birthDayMonth,
                     int birthDayDay, String week, String url) {
        this.id = id;
        this.alarmID = alarmID;
        this.alarmName = alarmName;
        this.alarmType = alarmType;
        this.alarmImg = alarmImg;
        this.alarmTime = alarmTime;
        this.alarmDate = alarmDate;
        this.bgColor = bgColor;
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.alpha = alpha;
        this.before = before;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.moveType = moveType;
        this.repeatType = repeatType;
        this.oldDay = oldDay;
        this.enable = enable;
        this.birthDayMonth = birthDayMonth;
        this.birthDayDay = birthDayDay;
        this.week = week;
        this.url = url;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAlarmID() { return alarmID; }
    public void setAlarmID(String alarmID) { this.alarmID = alarmID; }
    public String getAlarmName() { return alarmName; }
    public void setAlarmName(String alarmName) { this.alarmName = alarmName; }
    public String getAlarmType() { return alarmType; }
    public void setAlarmType(String alarmType) { this.alarmType = alarmType; }
    public String getAlarmImg() { return alarmImg; }
    public void setAlarmImg(String alarmImg) { this.alarmImg = alarmImg; }
    public String getAlarmTime() { return alarmTime; }
    public void setAlarmTime(String alarmTime) { this.alarmTime = alarmTime; }
    public String getAlarmDate() { return alarmDate; }
    public void setAlarmDate(String alarmDate) { this.alarmDate = alarmDate; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public int getStartLeft() { return startLeft; }
    public void setStartLeft(int startLeft) { this.startLeft = startLeft; }
    public int getStartTop() { return startTop; }
    public void setStartTop(int startTop) { this.startTop = startTop; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public long getBefore() { return before; }
    public void setBefore(long before) { this.before = before; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getMoveType() { return moveType; }
    public void setMoveType(String moveType) { this.moveType = moveType; }
    public String getRepeatType() { return repeatType; }
    public void setRepeatType(String repeatType) { this.repeatType = repeatType; }
    public boolean getOldDay() { return oldDay; }
    public void setOldDay(boolean oldDay) { this.oldDay = oldDay; }
    public boolean getEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public int getBirthDayMonth() { return birthDayMonth; }
    public void setBirthDayMonth(int birthDayMonth) { this.birthDayMonth = birthDayMonth; }
    public int getBirthDayDay() { return birthDayDay; }
    public void setBirthDayDay(int birthDayDay) { this.birthDayDay = birthDayDay; }
    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
