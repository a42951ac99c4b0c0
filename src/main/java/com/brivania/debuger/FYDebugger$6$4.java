package com.brivania.debuger;

import android.view.View;

class FYDebugger$6$4 implements View.OnClickListener {
    final FYDebugger$6 owner;

    FYDebugger$6$4(FYDebugger$6 o) {
        this.owner = o;
    }

    public void onClick(View view) {
        // Switches the panel between two gravity values. The button is relabelled with the side it
        // will move to next.
        if (FYDebugger.access$1600(this.owner.debugger)) {
            FYDebugger.access$900(this.owner.debugger).gravity = 85;
            FYDebugger.access$1400(this.owner.debugger).setText("靠左");
        } else {
            FYDebugger.access$900(this.owner.debugger).gravity = 83;
            FYDebugger.access$1400(this.owner.debugger).setText("靠右");
        }
        FYDebugger.access$800(this.owner.debugger).updateViewLayout(FYDebugger.access$1000(this.owner.debugger), FYDebugger.access$900(this.owner.debugger));
        // The flag flips only after the new layout has been applied.
        FYDebugger.access$1602(this.owner.debugger, !FYDebugger.access$1600(this.owner.debugger));
    }
}
