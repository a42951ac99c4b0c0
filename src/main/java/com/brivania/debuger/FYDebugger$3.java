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
        TextView logView = this.debugger.appendConsoleLine("[" + this.info.getModule() + "] " + this.info.getMethod() + ": " + this.info.getMessage());
        if (logView == null) {
            return;
        }
        if (FYDebugger.access$200(this.debugger)) {
            logView.post(new FYDebugger$3$1(this, FYDebugger.consoleBottom(logView)));
        } else {
            logView.post(new FYDebugger$3$2(this));
        }
    }
}
