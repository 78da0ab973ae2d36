/*
 * Fills its bounds with a rounded rectangle of 30-pixel corner radii, using the paint handed to
 * draw. Below Lollipop it draws nothing, because the float-coordinate drawRoundRect overload needs
 * API 21.
 */
package com.tuya.smart.common.light;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import androidx.annotation.NonNull;

public class RoundRectBackground extends BaseStateDrawable {

    public RoundRectBackground(@NonNull ColorStateList colorList) {
        super(colorList);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, 30, 30, paint);
        }

    }
}
