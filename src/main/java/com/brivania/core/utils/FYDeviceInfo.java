/*
 * Reads the device model and Android release string from android.os.Build.
 */
package com.brivania.core.utils;

import android.os.Build;

public class FYDeviceInfo {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
