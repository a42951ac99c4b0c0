/*
 * Writes debug-level logcat lines under one fixed tag; a null message is logged as the text
 * "null".
 */
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {

    private static final String TAG = "FYSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
