/*
 * Repeats a callback on the main thread at a fixed interval in seconds by re-posting one Runnable
 * to a main-looper Handler. setListener must be called before start, since both ticks and stop
 * call the listener. The first tick fires one interval after start, not immediately.
 */
package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程计时器：每隔intervalSecond秒回调onTick，直到stop()，stop()时回调onFinish
 */
public class FYTimer {

    public interface FYTimerListener {
        void onTick();

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int intervalSecond = 1;
    private FYTimerListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The next tick is posted before onTick runs, so a stop() called from inside onTick
            // still cancels it, because removeCallbacks removes that pending post.
            handler.postDelayed(this, intervalSecond * 1000L);
            listener.onTick();
        }
    };

    /**
     * Read at each re-post, so a new interval applies from the next scheduled tick.
     */
    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public void setListener(FYTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Each start adds another pending post of the same Runnable, so starting twice doubles the
        // tick rate; stop removes all of them at once.
        handler.postDelayed(tick, intervalSecond * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        listener.onFinish();
    }
}
