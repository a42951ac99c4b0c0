/*
 * Holds the process-wide self-check state as two flags that FYDebuggerInfoActivity reads: while
 * enable is true the check shows as unfinished, and once enable is false check tells pass or fail.
 */
package com.brivania.debuger.model;

/**
 * 最近一次自检结果
 */
public class FYDSelfcheck {

    private static FYDSelfcheck instance;
    private boolean check;
    /**
     * Starts true, so the result reads as unfinished until something sets it false.
     */
    private boolean enable = true;

    public static FYDSelfcheck getInstance() {
        if (instance == null) {
            instance = new FYDSelfcheck();
        }
        return instance;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
