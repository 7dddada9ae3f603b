/*
 * Hashes UTF-8 text to an MD5 hex string and tests strings for null or empty.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * 32 位 MD5，upperCase 为 false 时输出小写十六进制
     */
    public static String md5Decode32(String text, boolean upperCase) {
        try {
            // A null text throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The signed byte is formatted as unsigned and padded to two digits: 0x0A gives 0a
                // and -1 gives ff. So the result is always 32 characters.
                hex.append(String.format(upperCase ? "%02X" : "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkIsEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
