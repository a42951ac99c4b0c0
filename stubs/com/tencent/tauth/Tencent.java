// Stand-in for the QQ connect SDK (a sign-in service that cannot be had here): login starts the
// QQ app with the app id and the scope.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mobileqq")
                    .putExtra("appId", appId).putExtra("scope", scope));
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }
}
