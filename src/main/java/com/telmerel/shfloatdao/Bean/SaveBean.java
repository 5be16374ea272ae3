/*
 * greenDAO entity for one festival or solar-term entry, stored in SAVE_BEAN by SaveBeanDao and
 * read through SaveBeanSqlUtil, which lists entries by sortNum. It holds only data, with getters
 * and setters.
 */
package com.telmerel.shfloatdao.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 节日、节气实体，saveID 为节日名称
 */
@Entity
public class SaveBean {
    /**
     * Null until insert; SaveBeanDao.updateKeyAfterInsert writes the row ID here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A second entry with the same saveID replaces the first when it is written through
     * SaveBeanSqlUtil.add.
     */
    @Unique
    private String saveID;
    private String name;
    private String type;
    private String detail;
    private String date;
    /**
     * Primitive, so its column is NOT NULL and is always written.
     */
    private long time;
    /**
     * Each boolean field is stored as 1 or 0 in an integer column and read back as true when
     * nonzero.
     */
    private boolean holiday;
    private boolean lunar;
    private String img;
    /**
     * Sort key for SaveBeanSqlUtil.searchAll, ascending; equal values leave the order to SQLite.
     */
    private int sortNum;
    private boolean isTop;
    private boolean isShow;
    private String remark;
    private boolean isDelete;

    /**
     * Parameter order matches SaveBeanDao's column indices 0 to 14, which readEntity relies on
     * when it builds an entity from a cursor row.
     */
    public SaveBean(Long id, String saveID, String name, String type, String detail, String date,
                    long time, boolean holiday, boolean lunar, String img, int sortNum,
                    boolean isTop, boolean isShow, String remark, boolean isDelete) {
        this.id = id;
        this.saveID = saveID;
        this.name = name;
        this.type = type;
        this.detail = detail;
        this.date = date;
        this.time = time;
        this.holiday = holiday;
        this.lunar = lunar;
        this.img = img;
        this.sortNum = sortNum;
        this.isTop = isTop;
        this.isShow = isShow;
        this.remark = remark;
        this.isDelete = isDelete;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSaveID() { return saveID; }
    public void setSaveID(String saveID) { this.saveID = saveID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public boolean getHoliday() { return holiday; }
    public void setHoliday(boolean holiday) { this.holiday = holiday; }
    public boolean getLunar() { return lunar; }
    public void setLunar(boolean lunar) { this.lunar = lunar; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public int getSortNum() { return sortNum; }
    public void setSortNum(int sortNum) { this.sortNum = sortNum; }
    public boolean getIsTop() { return isTop; }
    public void setIsTop(boolean isTop) { this.isTop = isTop; }
    public boolean getIsShow() { return isShow; }
    public void setIsShow(boolean isShow) { this.isShow = isShow; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean getIsDelete() { return isDelete; }
    public void setIsDelete(boolean isDelete) { this.isDelete = isDelete; }
}
