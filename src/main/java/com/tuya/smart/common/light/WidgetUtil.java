// Time text for the camera screens: a time in seconds as "yyyy-MM-dd HH:mm:ss" in the phone's time zone.
package com.tuya.smart.common.light;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class WidgetUtil {

    private WidgetUtil() {
    }

    public static String parseTime(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000L));
    }
}
