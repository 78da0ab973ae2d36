package com.tuya.smart.scene.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers shared by the scene card views: the card's adapter position and its cover colour.
 */
final class SceneCardViewSupport {

    private SceneCardViewSupport() {
    }

    /**
     * The card's position in the RecyclerView that holds it, or -1 when it is not attached to one.
     */
    static int positionOf(View card) {
        ViewParent parent = card.getParent();
        if (parent instanceof RecyclerView) {
            return ((RecyclerView) parent).getChildAdapterPosition(card);
        }
        return -1;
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
