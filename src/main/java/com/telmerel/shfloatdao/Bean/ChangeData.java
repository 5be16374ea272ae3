/*
 * EventBus event carrying a flag, set only through the constructor.
 */
package com.telmerel.shfloatdao.Bean;

/**
 * 提醒数据变化的 EventBus 事件
 */
public class ChangeData {
    private boolean change;

    public ChangeData(boolean change) {
        this.change = change;
    }
}
