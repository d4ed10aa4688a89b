/*
 * Maps a pinyin string to a list section key: its first character uppercased if that is a Latin
 * letter, otherwise one of two fixed labels.
 */
package com.renbevo.doctor.app.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    public static String getFirstLetter(String pinyin) {
        String c = "";
        if (TextUtils.isEmpty(pinyin)) c = "定位";
        else {
            c = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            String s = c.toUpperCase();
            // Example: "beijing" gives "B"; "1" gives the second label; "0", any other non-letter,
            // null and empty all share the first label.
            if (pattern.matcher(c).matches()) c = s;
            else if ("0".equals(c)) c = "定位";
            else if ("1".equals(c)) c = "热门";
            else c = "定位";
        }
        return c;
    }
}
