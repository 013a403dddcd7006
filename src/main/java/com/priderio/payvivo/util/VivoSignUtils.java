/*
 * Signs a String map with an app key. getVivoSign filters and orders the entries into one string,
 * appends the hashed key, and hashes the whole result with md5, which turns UTF-8 bytes into 32
 * lowercase hex digits.
 */
package com.priderio.payvivo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 订单签名：去掉空值和signature、signMethod，按key排序，以&拼接key=value，
 * 再拼接&和appKey的MD5，取整个字符串的MD5（小写十六进制）
 */
public class VivoSignUtils {
    private static final String SIGNATURE = "signature";
    private static final String SIGN_METHOD = "signMethod";

    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap orders keys by String.compareTo, which is case-sensitive, so "B"
        // sorts before "a". A null map or null key throws NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String value = entry.getValue();
            if (value == null || value.isEmpty()
                    || SIGNATURE.equals(entry.getKey()) || SIGN_METHOD.equals(entry.getKey())) {
                continue;
            }
            // Every kept pair ends with '&', so the hashed key follows a trailing '&': {b=2, a=1,
            // c=""} becomes "a=1&b=2&" plus md5(appKey).
            builder.append(entry.getKey()).append('=').append(value).append('&');
        }
        builder.append(md5(appKey));
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as its value plus 256, so -1 gives "ff" and every
                // byte takes exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
