/*
 * Holds one eagerly created instance whose getColor parses the fixed hex color again on every
 * call.
 */
package com.renbevo.doctor.app.utils;

import android.graphics.Color;

/**
 * 界面设置
 */
public class SettingUtil {

    private static final SettingUtil instance = new SettingUtil();

    public static SettingUtil getInstance() {
        return instance;
    }

    /**
     * 下拉刷新圈的颜色
     */
    public int getColor() {
        return Color.parseColor("#3F8FF7");
    }
}
