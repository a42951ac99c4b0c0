package com.brivania.debuger;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class FYDebugger$7$1 implements android.content.DialogInterface.OnClickListener {
    final EditText edit;
    final FYDebugger$7 owner;

    FYDebugger$7$1(FYDebugger$7 o, EditText editText) {
        this.owner = o;
        this.edit = editText;
    }

    public void onClick(DialogInterface dialog, int which) {
        // When the entered text is rejected, a wrong-password toast is shown and access$1900 runs.
        // An accepted entry just closes the dialog.
        if (!FYDebugger.access$1800(this.owner.debugger, this.edit.getText().toString())) {
            Toast.makeText(FYDebugger.access$500(this.owner.debugger), "密码错误，请重新输入", 1).show();
            FYDebugger.access$1900(this.owner.debugger);
        }
    }
}
