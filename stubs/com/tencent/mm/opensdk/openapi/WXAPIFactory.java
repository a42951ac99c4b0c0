// Stand-in for the WeChat open SDK (a sign-in service that cannot be had here).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // The checkSignature flag is ignored.
        return new IWXAPI(context, appId);
    }
}
