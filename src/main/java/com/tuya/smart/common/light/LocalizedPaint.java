/*
 * Paint whose constructors can also install a PorterDuff transfer mode, and which does not pass
 * text locale changes on to Paint, so the locales stay as Paint set them.
 */
package com.tuya.smart.common.light;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class LocalizedPaint extends Paint {
    public LocalizedPaint() {
    }

    public LocalizedPaint(int flags) {
        super(flags);
    }

    /**
     * Uses the default Paint flags with the given blend mode.
     */
    public LocalizedPaint(PorterDuff.Mode porterDuffMode) {
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }


    public LocalizedPaint(int flags, PorterDuff.Mode porterDuffMode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Text locales are intentionally ignored.
    }
}
