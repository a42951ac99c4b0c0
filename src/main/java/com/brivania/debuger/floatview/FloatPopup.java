/*
 * Shows one round debug button floating over the current Activity's window and forwards taps to a
 * listener. show adds the view through the WindowManager of the Activity FYAPP last saw resume, so
 * FYAPP.init and a resumed Activity are needed first. The view field doubles as the shown flag:
 * show does nothing while a button exists, and release clears it so the next show builds a new
 * one.
 */
package com.brivania.debuger.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivania.core.base.FYAPP;

/**
 * 调试悬浮按钮，通过当前Activity的WindowManager添加
 */
public class FloatPopup {

    public interface OnClickListener {
        void onClick();
    }

    private static FloatPopup instance;
    private TextView view;
    private WindowManager windowManager;
    private OnClickListener listener;

    public static FloatPopup getInstance() {
        if (instance == null) {
            instance = new FloatPopup();
        }
        return instance;
    }

    public void show() {
        if (view != null) {
            return;
        }
        // Requires a recorded top Activity; before any Activity has resumed, getTopActivity
        // returns null.
        Activity activity = FYAPP.getInstance().getTopActivity();
        // Kept so release removes the view from the same window it was added to, even if another
        // Activity is on top by then.
        windowManager = activity.getWindowManager();
        view = new TextView(activity);
        view.setText("调试");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#CC1565C0"));
        view.setBackground(background);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // 120 by 120 pixels; TYPE_APPLICATION ties the button to the Activity's window, and
        // FLAG_NOT_FOCUSABLE keeps key input going to the Activity beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(120, 120,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
        // Pinned to the start edge and centred vertically.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
    }

    public boolean isShow() {
        return view != null;
    }

    public void release() {
        if (view != null) {
            windowManager.removeView(view);
            // Clearing the reference lets a later show create a fresh button.
            view = null;
        }
    }

    /**
     * May be set before or after show, since the click handler reads the field at tap time.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
