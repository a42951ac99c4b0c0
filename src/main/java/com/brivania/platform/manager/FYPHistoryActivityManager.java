/*
 * Single slot for the listener of the open history-account page, using the same ResultListener
 * type as the login page.
 */
package com.brivania.platform.manager;

/**
 * 打开的历史账号页在此注册回调
 */
public class FYPHistoryActivityManager {

    private static FYPHistoryActivityManager instance;
    private FYPLoginActivityManager.ResultListener listener;

    public static FYPHistoryActivityManager getInstance() {
        if (instance == null) {
            instance = new FYPHistoryActivityManager();
        }
        return instance;
    }

    public FYPLoginActivityManager.ResultListener getListener() {
        return listener;
    }

    /**
     * Replaces any earlier listener, and passing null empties the slot.
     */
    public void setListener(FYPLoginActivityManager.ResultListener listener) {
        this.listener = listener;
    }
}
