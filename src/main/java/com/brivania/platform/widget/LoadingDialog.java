/*
 * Blocking spinner dialog that cannot be cancelled by the user, so code must dismiss it.
 */
package com.brivania.platform.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * 加载中
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }
}
