/*
 * Both methods take a path name and only throw a NullPointerException through throw null.
 */
package com.tuya.smart.common.light;

import android.graphics.Typeface;

public class TypefaceLoader2 {
    public Typeface loadTypeface(String pathname) {
        throw null;
    }

    public String getFontName(String pathname) {
        throw  null;

    }
}
