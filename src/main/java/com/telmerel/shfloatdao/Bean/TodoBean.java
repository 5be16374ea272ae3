/*
 * Holds one to-do record for greenDAO: an auto-incremented key and a list of detail items that
 * DoBeanList_Converter turns into a single text column and back.
 */
package com.telmerel.shfloatdao.Bean;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 待办实体：一个 id 和一列经 DoBeanList_Converter 保存的明细
 */
@Entity
public class TodoBean {
    @Id(autoincrement = true)
    private Long id;
    @Convert(converter = DoBeanList_Converter.class, columnType = String.class)
    private List<ToDoDetailBean> detailList;

    public TodoBean(Long id, List<ToDoDetailBean> detailList) {
        this.id = id;
        this.detailList = detailList;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public List<ToDoDetailBean> getDetailList() { return detailList; }
    public void setDetailList(List<ToDoDetailBean> detailList) { this.detailList = detailList; }
}
