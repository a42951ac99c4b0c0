/*
 * Builds outline-only rounded backgrounds whose sizes are given in dp.
 */
package com.brivania.platform.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class FYPDrawableUtil {

    /**
     * 以color描边的圆角背景
     */
    public static Drawable getDrawable(Context context, int strokeDp, int radiusDp, int color) {
        // No fill color is set, so only the stroke is drawn; at density 3, a stroke of 1 and a
        // radius of 4 become 3 px and 12 px.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(AbScreenUtils.dp2px(context, radiusDp));
        drawable.setStroke(AbScreenUtils.dp2px(context, strokeDp), color);
        return drawable;
    }
}
