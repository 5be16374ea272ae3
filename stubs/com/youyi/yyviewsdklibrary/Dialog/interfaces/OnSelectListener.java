// Replacement (written for this project) for the maker's unpublished view library: menu selection callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String content);
}
