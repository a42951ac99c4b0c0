package com.brivania.debuger;

/**
 * Scrolls the access$100 view to the offsetY fixed when this object was built.
 */
class FYDebugger$4$1 implements Runnable {
    final FYDebugger$4 owner;
    final int offsetY;

    FYDebugger$4$1(FYDebugger$4 o, int i) {
        this.owner = o;
        this.offsetY = i;
    }

    public void run() {
        FYDebugger.access$100(this.owner.debugger).scrollTo(0, this.offsetY);
    }
}
