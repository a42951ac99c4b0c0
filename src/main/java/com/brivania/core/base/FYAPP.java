/*
 * Keeps the Application handed over by the host and tracks the Activity that most recently
 * resumed, so other code can reach a Context or a foreground Activity without being passed one.
 * init must run first: until then getApplication returns null. getTopActivity stays null until
 * some Activity resumes after init. The lifecycle callback sets topActivity on every resume and
 * clears it only when that same Activity is destroyed, so a paused or stopped Activity stays
 * recorded.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 持有宿主传入的Application，并记录当前处于前台(最后一次resume)的Activity
 */
public class FYAPP {

    private static FYAPP instance;
    private Application application;
    private Activity topActivity;

    public static FYAPP getInstance() {
        if (instance == null) {
            instance = new FYAPP();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A destroyed background Activity leaves the recorded one untouched; only
                // destroying the recorded Activity itself resets the field to null.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }
}
