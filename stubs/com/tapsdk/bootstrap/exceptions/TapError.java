// Stand-in for the TapTap SDK (a sign-in service that cannot be had here).
package com.tapsdk.bootstrap.exceptions;

import org.json.JSONException;
import org.json.JSONObject;

public class TapError extends Exception {

    public final int code;

    public TapError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String toJSON() {
        try {
            return new JSONObject().put("code", code).put("error_description", getMessage()).toString();
        } catch (JSONException e) {
            return String.valueOf(code);
        }
    }
}
