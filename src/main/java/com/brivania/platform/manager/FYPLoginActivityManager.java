/*
 * Single slot for the listener of the open login page; FYPHistoryActivityManager reuses its
 * ResultListener type.
 */
package com.brivania.platform.manager;

import java.util.Map;

/**
 * 打开的登录页在此注册回调
 */
public class FYPLoginActivityManager {

    /**
     * Results arrive as a loose map of names to values.
     */
    public interface ResultListener {
        void result(Map<String, Object> map);
    }

    private static FYPLoginActivityManager instance;
    private ResultListener listener;

    public static FYPLoginActivityManager getInstance() {
        if (instance == null) {
            instance = new FYPLoginActivityManager();
        }
        return instance;
    }

    public ResultListener getListener() {
        return listener;
    }

    /**
     * Only one listener is held, so a page that registers later replaces the earlier one.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
