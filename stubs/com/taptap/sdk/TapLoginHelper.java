// Stand-in for the TapTap SDK (a sign-in service that cannot be had here).
package com.taptap.sdk;

public class TapLoginHelper {

    /** The token of the last agreed login. */
    public static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }
}
