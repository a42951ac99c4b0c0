// Stand-in for the TapTap SDK (a sign-in service that cannot be had here). Before init the login
// fails; after it a plain dialog asks the person: agree gives a new token and mac key, cancel
// fails with 36869.
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;

import java.util.UUID;

public class TDSUser {

    /**
     * The permissions are ignored, and the user passed on success holds no account data.
     */
    public static void loginWithTapTap(Activity activity, final Callback<TDSUser> callback, String... permissions) {
        if (TapBootstrap.config == null) {
            callback.onFail(new TapError(40001, "TapBootstrap is not initialised"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("TapTap")
                .setMessage("是否授权登录？")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TapLoginHelper.currentAccessToken = new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
                        callback.onSuccess(new TDSUser());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFail(new TapError(36869, "login canceled"));
                    }
                })
                .show();
    }
}
