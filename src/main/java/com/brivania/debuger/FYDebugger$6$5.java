package com.brivania.debuger;

import android.view.View;

class FYDebugger$6$5 implements View.OnClickListener {
    final FYDebugger$6 owner;

    FYDebugger$6$5(FYDebugger$6 o) {
        this.owner = o;
    }

    public void onClick(View view) {
        // When the flag is true the view is shown and the button reads "hide". The flag then
        // flips, so the next click reverses this.
        if (FYDebugger.access$1700(this.owner.debugger)) {
            FYDebugger.access$400(this.owner.debugger).setVisibility(View.VISIBLE);
            FYDebugger.access$1500(this.owner.debugger).setText("隐藏");
        } else {
            FYDebugger.access$400(this.owner.debugger).setVisibility(View.INVISIBLE);
            FYDebugger.access$1500(this.owner.debugger).setText("显示");
        }
        FYDebugger.access$1702(this.owner.debugger, !FYDebugger.access$1700(this.owner.debugger));
    }
}
