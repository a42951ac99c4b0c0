package com.brivania.debuger;

import android.view.View;

class FYDebugger$6$3 implements View.OnClickListener {
    final FYDebugger$6 owner;

    FYDebugger$6$3(FYDebugger$6 o) {
        this.owner = o;
    }

    public void onClick(View view) {
        // Content height. Example: 40 lines × 20 px = 800; with a 300 px view the furthest scroll
        // is 500.
        int lineHeight = FYDebugger.access$100(this.owner.debugger).getLineCount() * FYDebugger.access$100(this.owner.debugger).getLineHeight();
        FYDebugger.access$302(this.owner.debugger, FYDebugger.access$100(this.owner.debugger).getScrollY());
        int maxJumpHeight = lineHeight - FYDebugger.access$100(this.owner.debugger).getHeight();
        if (lineHeight > FYDebugger.access$100(this.owner.debugger).getHeight() && FYDebugger.access$300(this.owner.debugger) < maxJumpHeight) {
            FYDebugger.access$100(this.owner.debugger).scrollBy(0, 50);
        }
        // Checks the position from before this step, so the flag is set on the click after the
        // bottom is reached.
        if (FYDebugger.access$300(this.owner.debugger) >= maxJumpHeight) {
            FYDebugger.access$202(this.owner.debugger, true);
        }
    }
}
