/*
 * Looks up resource ids by name in the host app's package, so SDK layouts and views resolve at run
 * time without compile-time R references; needs FYAPP.init to have run.
 */
package com.brivania.core.utils;

import android.app.Application;

import com.brivania.core.base.FYAPP;

/**
 * 按名称查找资源id
 */
public class FYResUtils {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        Application app = FYAPP.getInstance().getApplication();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers
        // receive 0 rather than an exception.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
