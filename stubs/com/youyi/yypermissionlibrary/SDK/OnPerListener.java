// Replacement (written for this project) for the maker's unpublished permission library: permission result callback.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
