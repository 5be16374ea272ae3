// Replacement (written for this project) for the maker's unpublished view library: date picker callback (month 1-based).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnDateBack {
    void result(int year, int month, int day);
}
