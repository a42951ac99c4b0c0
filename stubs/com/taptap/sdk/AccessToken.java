// Stand-in for the TapTap SDK (a sign-in service that cannot be had here).
package com.taptap.sdk;

public class AccessToken {

    public final String access_token;
    public final String mac_key;

    public AccessToken(String accessToken, String macKey) {
        this.access_token = accessToken;
        this.mac_key = macKey;
    }
}
