package com.telmerel.shfloatdao.AD;

import android.app.Activity;

/**
 * Stand-in for the ad network (no ad SDK in this build): shows no ad and reports that none was
 * shown. HOST is the base address of the agreement and privacy pages, set to this machine.
 */
public class ADSDK {
    public static boolean mIsGDT = false;
    public static String HOST = "http://localhost:8080";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }

    /**
     * The listener is always called with false, and the call happens before showAD returns.
     * Callers must not expect the result to arrive later.
     */
    public void showAD(Activity activity, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }
}
