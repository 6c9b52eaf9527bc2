/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. Null or empty
 * input returns an empty string.
 */
package com.pribevan.xsb_uploader_qiniu_support.util;

import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * describe : MD5 字符串加密工具
 */
public class Md5Util {
    @NonNull
    public static String md5(String string) {

        if (string == null || string.isEmpty()) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            byte[] bytes = digest.digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {//b & 0xff 取无符号值
                // Masking turns a signed byte into 0–255, so -1 becomes 255 and prints "ff"
                // instead of "ffffffff".
                String hex = Integer.toHexString(b & 0xFF);
                // Pads single digits so each byte takes two characters; 10 gives "0a".
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, after the exception is logged.
        return "";
    }

}
