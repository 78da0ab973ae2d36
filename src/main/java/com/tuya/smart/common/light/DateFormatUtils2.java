/*
 * Creates a new SimpleDateFormat with the default locale on each call, so callers never share one
 * instance.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public final class DateFormatUtils2 {

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat newFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
