/*
 * Converts dp to pixels and reads display sizes from a Context. Sizes come from the default
 * display's window size, its real metrics, or the resource display metrics.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, so 16dp at density 2.75 gives 44.
        return Math.round(dpValue * scale);
    }

    public static int getScreenWidth(Context context) {
        // Uses the deprecated Display.getWidth, which can be smaller than the real size when
        // system bars take up space.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int getRealScreenWidth(Context context) {
        int realWidth = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2及以上
            // getRealMetrics includes system decoration areas. It is missing below API 17, so
            // resource metrics, which may leave those areas out, are used instead.
            display.getRealMetrics(realMetrics);
            realWidth = realMetrics.widthPixels;
        } else {
            realWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return realWidth;
    }

    public static int getRealScreenHeight(Context context) {
        int realHeight = 0;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2及以上
            display.getRealMetrics(realMetrics);
            realHeight = realMetrics.heightPixels;
        } else {
            realHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return realHeight;
    }

    public  static int getMetricsWidth(Context context){
        // Reads from resources rather than the window manager, so the value follows this Context's
        // configuration and not the physical display.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics() ;
        return displayMetrics.widthPixels ;
    }
}
