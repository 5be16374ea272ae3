// Replacement (written for this project) for the maker's unpublished view library: time picker callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnTimeBack {
    void result(int hour, int min, int second);
}
