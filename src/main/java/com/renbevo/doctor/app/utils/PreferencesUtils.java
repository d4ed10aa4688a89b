/*
 * Static helpers over the app's default SharedPreferences. Every put uses commit, which writes
 * before returning and reports whether it succeeded, so a read right after a put sees the new
 * value. The tests seed sessions through these same keys.
 */
package com.renbevo.doctor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences的读写；getInt缺省为0（未登录），getString缺省为null
 */
public class PreferencesUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return sp(context).edit().putInt(key, value).commit();
    }

    /**
     * Because a missing key reads as 0, a stored 0 and an absent value look the same to callers.
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Unlike the other getters, the caller chooses the missing-key value here.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }
}
