package com.brivania.debuger;

import android.view.View;

class FYDebugger$6$1 implements View.OnClickListener {
    final FYDebugger$6 owner;

    FYDebugger$6$1(FYDebugger$6 o) {
        this.owner = o;
    }

    /**
     * Empties both the view's text and the string kept through access$002.
     */
    public void onClick(View view) {
        FYDebugger.access$100(this.owner.debugger).setText("");
        FYDebugger.access$002(this.owner.debugger, "");
    }
}
