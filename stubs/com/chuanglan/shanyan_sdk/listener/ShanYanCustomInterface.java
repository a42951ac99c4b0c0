// Stand-in for the ShanYan one-key login SDK (a sign-in service that cannot be had here).
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
