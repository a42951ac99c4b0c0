/*
 * Builds one plain-text report of the debug state and shows it in a scrolling TextView created in
 * code. It reads the game version and per-module versions from FYDCacheService, the registered
 * module names and collected logs from FYDLogService, and the self-check flags from FYDSelfcheck.
 * The text is fixed in onCreate, so entries added later appear only when the activity is opened
 * again.
 */
package com.brivania.debuger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivania.debuger.localdata.FYDCacheService;
import com.brivania.debuger.model.FYDSelfcheck;
import com.brivania.debuger.model.FYDebuggerLogInfo;
import com.brivania.debuger.service.FYDLogService;

/**
 * 调试信息：游戏版本、module及版本、自检结果、日志
 */
public class FYDebuggerInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder sb = new StringBuilder();
        sb.append("游戏版本：").append(FYDCacheService.getInstance().getGameVersion()).append("\n\n模块：\n");
        for (String module : FYDLogService.getInstance().getModules()) {
            // A module registered with no version in FYDCacheService prints as null, since the map
            // lookup returns null.
            sb.append(module).append("  ").append(FYDCacheService.getInstance().getModuleVersion(module)).append('\n');
        }
        FYDSelfcheck selfcheck = FYDSelfcheck.getInstance();
        // While enable is true the result reads as unfinished whatever check holds; only once
        // enable is false does check choose between pass and fail.
        sb.append("\n自检结果：").append(selfcheck.isEnable() ? "未完成" : selfcheck.isCheck() ? "通过" : "未通过").append("\n\n日志：\n");
        for (FYDebuggerLogInfo log : FYDLogService.getInstance().getLogs()) {
            sb.append(log.getModule()).append(" | ").append(log.getMethod()).append(" | ").append(log.getMessage()).append('\n');
        }
        TextView textView = new TextView(this);
        // Padding values are raw pixels, not dp.
        textView.setPadding(24, 24, 24, 24);
        textView.setText(sb);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
