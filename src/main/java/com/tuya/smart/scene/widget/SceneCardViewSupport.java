package com.tuya.smart.scene.widget;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * The scene card views' cover colour.
 */
final class SceneCardViewSupport {

    private SceneCardViewSupport() {
    }

    /**
     * Parses a cover colour written as "#RRGGBB" or "RRGGBB"; the fallback is used for an empty or
     * unreadable value.
     */
    static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        String value = color.startsWith("#") ? color : "#" + color;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
