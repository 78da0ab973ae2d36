/*
 * Answers whether the device's Build.BRAND names one of several manufacturers. Every check returns
 * false when the brand is null. Otherwise it lowercases the brand and needs an exact match, so
 * "OnePlus" passes isOnePlus but "OnePlus5" passes no check.
 */
package com.tuya.smart.common.light;

import android.os.Build;

public class BrandChecker {

    public static boolean isGoogle() {
        // Guards the toLowerCase call below; each sibling method repeats this same guard.
        if (Build.BRAND == null) {
            return false;
        }
        // toLowerCase() with no argument uses the default locale, so case folding follows the
        // device's language settings.
        return Build.BRAND.toLowerCase().equals("google");
    }

    public static boolean isLetv() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("letv");
    }

    public static boolean isOnePlus() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oneplus");
    }

    public static boolean isSamsung() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("samsung");
    }

    public static boolean isVivo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("vivo");
    }

    public static boolean isSmartisan() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("smartisan");
    }

    public static boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        }
        // This is the only check that accepts two brands: both "HUAWEI" and "Honor" return true
        // here.
        return Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor");
    }

    public static boolean isXiaomi() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("xiaomi");
    }

    public static boolean isMeizu() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("meizu");
    }

    public static boolean isOppo() {
        if (Build.BRAND == null) {
            return false;
        }
        return Build.BRAND.toLowerCase().equals("oppo");
    }
}
