package com.brivania.debuger;

import android.widget.TextView;

import com.brivania.debuger.model.FYDebuggerInfo;

/**
 * Appends one send() report to the console text and keeps the scroll like FYDebugger$3, through
 * FYDebugger$4$1 and FYDebugger$4$2.
 */
class FYDebugger$4 implements Runnable {
    final FYDebugger debugger;
    final FYDebuggerInfo info;

    FYDebugger$4(FYDebugger outer, FYDebuggerInfo info) {
        this.debugger = outer;
        this.info = info;
    }

    public void run() {
        TextView logView = this.debugger.appendConsoleLine("[" + this.info.getSdk() + "] " + this.info.getModule() + "." + this.info.getMethod()
                + " " + this.info.getStatus() + ": " + this.info.getMessage());
        if (logView == null) {
            return;
        }
        if (FYDebugger.access$200(this.debugger)) {
            logView.post(new FYDebugger$4$1(this, FYDebugger.consoleBottom(logView)));
        } else {
            logView.post(new FYDebugger$4$2(this));
        }
    }
}
