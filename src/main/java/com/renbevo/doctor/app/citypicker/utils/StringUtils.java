/*
 * Small string helpers for location data: trimming a trailing character, formatting doubles
 * without grouping and checking for blank text.
 */
package com.renbevo.doctor.app.citypicker.utils;

import java.text.NumberFormat;

public class StringUtils {
    public static String extractLocation(String city, String district) {
        // Drops the last character of the district if it contains 县, otherwise of the city; an
        // empty chosen string makes substring throw.
        return district.contains("县") ? district.substring(0, district
                .length() - 1) : city.substring(0, city.length() - 1);
    }

    public static String doubleToString(double d) {
        NumberFormat nf = NumberFormat.getInstance();

        nf.setGroupingUsed(false); // 去掉千位的逗号

        return nf.format(d);
    }

    public static boolean isNull(String str) {
        // Trims first, so a whitespace-only string also counts as null.
        return str == null || str.trim().length() == 0;
    }
}
