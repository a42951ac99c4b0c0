/*
 * Pixel helpers that size views from the display density and the window's visible frame.
 */
package com.brivania.platform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class AbScreenUtils {

    /**
     * Scales by display density and rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
     * which Math.round makes 5.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param includeStatusBar false时减去状态栏高度
     */
    public static int getScreenHeight(Activity activity, boolean includeStatusBar) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (includeStatusBar) {
            return metrics.heightPixels;
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible area, so with heightPixels 2340 and a top of 80 the
        // result is 2260.
        return metrics.heightPixels - frame.top;
    }
}
