/*
 * Each call makes a new SimpleDateFormat, so no formatter instance is shared between threads.
 * Locale.US keeps the digits Western whatever the device language is. The device's default time
 * zone applies.
 */
package com.valreria.setting.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display form of the dates the server sends (orders, comments, posts).
 */
public class DateUtil {

    /**
     * The date as "yyyy/MM/dd", e.g. 2024/03/01.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
    }
}
