package com.tuya.smart.camera.uiview.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen scales of the camera code: a motion area drawn in screen pixels is turned into percent of the picture by
 * AlarmRegionUtil.createRegion(..., getScaleX(), getScaleY(), 19.2f, 10.8f), i.e. on a 1920x1080 reference.
 */
public class DensityUtil {

    /** 1920 reference pixels per screen pixel across. */
    public static float getScaleX() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return 1920f / metrics.widthPixels;
    }

    /** 1080 reference pixels per screen pixel down. */
    public static float getScaleY() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return 1080f / metrics.heightPixels;
    }
}
