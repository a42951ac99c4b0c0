// Stand-in for the WeChat open SDK (a sign-in service that cannot be had here).
package com.tencent.mm.opensdk.modelmsg;

public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }
}
