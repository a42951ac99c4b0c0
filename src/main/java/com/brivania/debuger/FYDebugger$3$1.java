package com.brivania.debuger;

/**
 * Scrolls the access$100 view to the offsetY fixed when this object was built.
 */
class FYDebugger$3$1 implements Runnable {
    final FYDebugger$3 owner;
    final int offsetY;

    FYDebugger$3$1(FYDebugger$3 o, int i) {
        this.owner = o;
        this.offsetY = i;
    }

    public void run() {
        FYDebugger.access$100(this.owner.debugger).scrollTo(0, this.offsetY);
    }
}
