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
        FYDebugger.access$002(this.debugger, FYDebugger.access$000(this.debugger) + "[" + this.info.getSdk() + "] "
                + this.info.getModule() + "." + this.info.getMethod() + " " + this.info.getStatus() + ": " + this.info.getMessage() + "\n");
        TextView logView = FYDebugger.access$100(this.debugger);
        if (logView == null) {
            return;
        }
        FYDebugger.access$302(this.debugger, logView.getScrollY());
        logView.setText(FYDebugger.access$000(this.debugger));
        if (FYDebugger.access$200(this.debugger)) {
            logView.post(new FYDebugger$4$1(this, Math.max(0, logView.getLineCount() * logView.getLineHeight() - logView.getHeight())));
        } else {
            logView.post(new FYDebugger$4$2(this));
        }
    }
}
