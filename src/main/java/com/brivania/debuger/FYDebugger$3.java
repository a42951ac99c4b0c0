package com.brivania.debuger;

import android.widget.TextView;

import com.brivania.debuger.model.FYDebuggerLogInfo;

/**
 * Appends one log() entry to the console text. While following the bottom it scrolls to the end
 * (FYDebugger$3$1), else back to the position saved before the text changed (FYDebugger$3$2).
 */
class FYDebugger$3 implements Runnable {
    final FYDebugger debugger;
    final FYDebuggerLogInfo info;

    FYDebugger$3(FYDebugger outer, FYDebuggerLogInfo info) {
        this.debugger = outer;
        this.info = info;
    }

    public void run() {
        FYDebugger.access$002(this.debugger, FYDebugger.access$000(this.debugger)
                + "[" + this.info.getModule() + "] " + this.info.getMethod() + ": " + this.info.getMessage() + "\n");
        TextView logView = FYDebugger.access$100(this.debugger);
        if (logView == null) {
            return;
        }
        FYDebugger.access$302(this.debugger, logView.getScrollY());
        logView.setText(FYDebugger.access$000(this.debugger));
        if (FYDebugger.access$200(this.debugger)) {
            logView.post(new FYDebugger$3$1(this, Math.max(0, logView.getLineCount() * logView.getLineHeight() - logView.getHeight())));
        } else {
            logView.post(new FYDebugger$3$2(this));
        }
    }
}
