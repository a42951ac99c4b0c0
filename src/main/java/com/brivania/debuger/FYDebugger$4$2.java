package com.brivania.debuger;

/**
 * Scrolls to the access$300 value read at run time, not at creation.
 */
class FYDebugger$4$2 implements Runnable {
    final FYDebugger$4 owner;

    FYDebugger$4$2(FYDebugger$4 o) {
        this.owner = o;
    }

    public void run() {
        FYDebugger.access$100(this.owner.debugger).scrollTo(0, FYDebugger.access$300(this.owner.debugger));
    }
}
