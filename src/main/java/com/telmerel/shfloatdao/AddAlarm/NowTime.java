package com.telmerel.shfloatdao.AddAlarm;

/**
 * 每秒一次的时间事件
 */
public class NowTime {
}
