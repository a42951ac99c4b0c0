/*
 * Builds a lowercase hex MD5 signature over the params sorted by key, joined as k=v&k=v, with the
 * key appended.
 */
package com.brivania.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class FYSignUtils {

    /**
     * 参数按key排序拼成k=v&k=v，末尾接上key，取md5(小写16进制)
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural string order, e.g. {b=2, a=1} is joined as
        // a=1&b=2 regardless of the caller's map order.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Null values sign as empty text, so a=null contributes a=.
            sb.append(entry.getKey()).append('=').append(FYStringUtils.clearNull(entry.getValue()));
        }
        // The key is appended with no separator: params a=1, b=2 with key k hash the text
        // a=1&b=2k.
        sb.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned value, e.g.
                // -1 as ff, so the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
