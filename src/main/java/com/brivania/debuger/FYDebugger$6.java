package com.brivania.debuger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the log console: a row of clear, up, down, dock and hide/show buttons above the log
 * panel, added through the WindowManager at gravity 85 (bottom right).
 */
class FYDebugger$6 implements Runnable {
    final FYDebugger debugger;

    FYDebugger$6(FYDebugger outer) {
        this.debugger = outer;
    }

    public void run() {
        Context context = FYDebugger.access$500(this.debugger);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "清空", new FYDebugger$6$1(this)));
        bar.addView(button(context, "上", new FYDebugger$6$2(this)));
        bar.addView(button(context, "下", new FYDebugger$6$3(this)));
        this.debugger.consoleDockButton = button(context, "靠左", new FYDebugger$6$4(this));
        bar.addView(this.debugger.consoleDockButton);
        this.debugger.consoleHideButton = button(context, "隐藏", new FYDebugger$6$5(this));
        bar.addView(this.debugger.consoleHideButton);
        root.addView(bar);
        TextView logView = new TextView(context);
        logView.setTextColor(Color.WHITE);
        logView.setMovementMethod(new ScrollingMovementMethod());
        logView.setText(FYDebugger.access$000(this.debugger));
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(0xCC000000);
        panel.addView(logView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400));
        root.addView(panel);
        this.debugger.consoleLogView = logView;
        this.debugger.consolePanel = panel;
        this.debugger.consoleView = root;
        this.debugger.consoleParams = new WindowManager.LayoutParams(720, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.debugger.consoleParams.gravity = 85;
        this.debugger.consoleWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.debugger.consoleWindowManager.addView(root, this.debugger.consoleParams);
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
