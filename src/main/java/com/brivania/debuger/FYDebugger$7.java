package com.brivania.debuger;

import android.app.AlertDialog;
import android.widget.EditText;

class FYDebugger$7 implements Runnable {
    final FYDebugger debugger;

    FYDebugger$7(FYDebugger outer) {
        this.debugger = outer;
    }

    /**
     * The password prompt ignores the back key and touches outside it. The confirm button is the
     * only way to close it.
     */
    public void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FYDebugger.access$500(this.debugger));
        dialog.setTitle("请输入调试密码：");
        EditText edit = new EditText(FYDebugger.access$500(this.debugger));
        dialog.setView(edit);
        dialog.setPositiveButton("确认", new FYDebugger$7$1(this, edit));
        dialog.setCancelable(false);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
