package com.tuya.smart.common.light;

// Builds a ColorDrawable of one colour (transparent until a colour is set), for the dynamic theme's colour elements.

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ColorDrawableBuilder {

    private int color = Color.TRANSPARENT;

    public ColorDrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public Drawable build() {
        return new ColorDrawable(color);
    }

    public Drawable toDrawable() {
        return build();
    }
}
