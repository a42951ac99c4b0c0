/*
 * Process-wide flag recording whether the user agreed to the terms on the one-key login page; it
 * starts false in each process and nothing here saves it.
 */
package com.brivania.platform.manager;

public class FYStatusManager {

    private static FYStatusManager instance;
    /**
     * 是否已同意用户协议
     */
    private boolean isShanYanCheckbox;

    public static FYStatusManager getInstance() {
        if (instance == null) {
            instance = new FYStatusManager();
        }
        return instance;
    }

    public void setisShanYanCheckbox(boolean isShanYanCheckbox) {
        this.isShanYanCheckbox = isShanYanCheckbox;
    }

    public boolean isisShanYanCheckbox() {
        return isShanYanCheckbox;
    }
}
