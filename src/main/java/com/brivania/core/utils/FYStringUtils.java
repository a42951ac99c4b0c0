/*
 * Null-tolerant string helpers: isEmpty treats null and "" alike, and clearNull turns null into
 * "".
 */
package com.brivania.core.utils;

public class FYStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String clearNull(String str) {
        return str == null ? "" : str;
    }
}
