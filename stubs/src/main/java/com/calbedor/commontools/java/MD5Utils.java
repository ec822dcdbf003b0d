package com.calbedor.commontools.java;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Replacement for the maker's common tools MD5 helper: lower-case hex MD5 of a string's UTF-8 bytes. */
public class MD5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
