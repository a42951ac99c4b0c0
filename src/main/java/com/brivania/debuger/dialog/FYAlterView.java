/*
 * Dialog fragment that lists debug tools as a one-item AlertDialog; choosing that item calls
 * FYDebugger.showLogConsole.
 */
package com.brivania.debuger.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivania.debuger.FYDebugger;

/**
 * 调试辅助工具：打开日志控制台(先输入调试密码)
 */
public class FYAlterView extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("调试辅助工具")
                .setItems(new String[]{"日志控制台"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is not consulted because the list has a single entry; adding items
                        // would need a check on it.
                        FYDebugger.getInstance().showLogConsole();
                    }
                })
                .create();
    }
}
