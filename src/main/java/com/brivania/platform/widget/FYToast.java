/*
 * Shows short toasts from any thread.
 */
package com.brivania.platform.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivania.core.base.FYAPP;

public class FYToast {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        // Posting to the main looper lets code off the main thread call show; the toast appears
        // once the main thread runs the post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FYAPP.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
