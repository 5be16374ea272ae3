package com.telmerel.shfloatdao.Bean;

/**
 * TodoBean 列表中的一项，由 DoBeanList_Converter 以 JSON 保存
 */
public class ToDoDetailBean {
}
