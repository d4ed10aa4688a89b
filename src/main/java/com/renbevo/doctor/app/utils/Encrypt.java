/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 lowercase hex
 * digits. Any checked failure is rethrown unchecked.
 */
package com.renbevo.doctor.app.utils;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class Encrypt {

    /**
     * 32位小写MD5
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives an int from 0 to 255, and %02x pads it to two digits, so 10
                // becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
