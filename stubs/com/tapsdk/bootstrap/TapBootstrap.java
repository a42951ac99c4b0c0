// Stand-in for the TapTap SDK (a sign-in service that cannot be had here).
package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {

    /** Set by init; login fails while it is null. */
    public static TapConfig config;

    public static void init(Activity activity, TapConfig tapConfig) {
        // Only keeps the config; the activity goes unused.
        config = tapConfig;
    }
}
