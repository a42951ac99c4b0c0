// Stand-in for the TapTap SDK (a sign-in service that cannot be had here).
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.exceptions.TapError;

public interface Callback<T> {
    void onSuccess(T result);

    void onFail(TapError error);
}
