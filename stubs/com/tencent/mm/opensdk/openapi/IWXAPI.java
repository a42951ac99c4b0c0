// Stand-in for the WeChat open SDK (a sign-in service that cannot be had here): a request starts
// the WeChat app with the app id and the request's fields.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class IWXAPI {

    private final Context context;
    private final String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean sendReq(SendAuth.Req req) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage("com.tencent.mm").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", appId).putExtra("scope", req.scope).putExtra("state", req.state);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
