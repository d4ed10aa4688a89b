/*
 * Parses the leading year-month-day part of a date string and formats it back, so "2018-11-15
 * 08:00:00" becomes "2018-11-15". A text that doesn't start with such a date throws
 * ParseException.
 */
package com.renbevo.doctor.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 解析“年-月-日”开头的日期（其后的时间部分忽略）
     */
    public static Date getYMD(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    /**
     * 文章日期：yyyy-MM-dd
     */
    public static String getArticleDateStr(String date) throws ParseException {
        // Each call builds its own formatter, so callers on different threads share no
        // SimpleDateFormat.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(getYMD(date));
    }
}
