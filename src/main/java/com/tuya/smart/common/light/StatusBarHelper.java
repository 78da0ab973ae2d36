// UI and locale helpers shared by the app's screens: status/system bar colour, soft keyboard, the
// app language (TY_LANG), 12/24-hour and date/time formatting, URL check, bind time zone.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class StatusBarHelper {

    /** TY_LANG values: 0 follows the system, 1 Chinese, any other value English (as AboutModel reads it). */
    public static final int LANG_SYSTEM = 0;
    public static final int LANG_CHINESE = 1;

    private static Locale systemLocale;

    private StatusBarHelper() {
    }

    // ---- start and language ----

    /** Applies the stored app language (TY_LANG) at start. */
    public static void init(Application application, int language) {
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        applyLanguage(application, language);
    }

    /** Switches the app's resources to the language of a TY_LANG value. */
    public static void applyLanguage(Context context, int language) {
        if (context == null) {
            return;
        }
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        Locale locale;
        if (language == LANG_SYSTEM) {
            locale = systemLocale;
        } else if (language == LANG_CHINESE) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        Locale.setDefault(locale);
        Resources res = context.getApplicationContext().getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Redraws the bars of an activity after a language or theme change. */
    public static void refreshStatusBar(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().requestLayout();
        }
    }

    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    public static boolean isChinese(Context context) {
        if (context == null) {
            return isChinese();
        }
        Configuration config = context.getResources().getConfiguration();
        Locale locale = Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
        return locale != null && locale.getLanguage().startsWith("zh");
    }

    public static boolean isChineseLocale() {
        return isChinese();
    }

    // ---- bars and keyboard ----

    /** Colours the status bar; lightIcons=false gives dark icons on a light bar. */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, true, false);
    }

    /**
     * Colours the status bar. darkIcons asks for dark status bar icons (API 23+); immersive lets the
     * content draw under a transparent bar.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons, boolean immersive) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBar(Activity activity, int color, boolean darkIcons, boolean immersive) {
        setStatusBarColor(activity, color, darkIcons, immersive);
    }

    /** Same as setStatusBarColor; kept under the name the configuration screens use. */
    public static void setSystemBarColor(Activity activity, int color, boolean darkIcons, boolean immersive) {
        setStatusBarColor(activity, color, darkIcons, immersive);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- time and text ----

    public static boolean is24HourFormat(Context context) {
        return context != null && DateFormat.is24HourFormat(context);
    }

    public static boolean is12HourFormat(Context context) {
        return !is24HourFormat(context);
    }

    public static boolean use12HourFormat(Context context) {
        return is12HourFormat(context);
    }

    /** Two digits with a leading zero ("7" -> "07"). */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String pattern) {
        return formatDate(timeMillis, pattern);
    }

    /** A duration in milliseconds in a pattern such as "mm:ss" (hours beyond the pattern are dropped). */
    public static String formatDuration(long durationMillis, String pattern) {
        if (durationMillis < 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(durationMillis));
    }

    /**
     * The short weekday names of a 7-character loop string, Sunday first ("0111110" = Monday to
     * Friday), joined by spaces.
     */
    public static String formatWeekdays(Context context, String loops) {
        if (TextUtils.isEmpty(loops)) {
            return "";
        }
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < loops.length() && i < 7; i++) {
            if (loops.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Calendar.SUNDAY == 1, so position i maps to names[i + 1].
                sb.append(names[i + 1]);
            }
        }
        return sb.toString();
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /** The time zone sent when a device is bound to the user (an id such as "Europe/Berlin"). */
    public static String getBindParameter() {
        return TimeZone.getDefault().getID();
    }
}
