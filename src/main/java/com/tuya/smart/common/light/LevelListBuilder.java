/*
 * Collects level items in add order, and build adds each one to a new LevelListDrawable with its
 * min and max level. LevelListDrawable shows the first item whose range holds the current level,
 * so when ranges overlap the item added earlier wins.
 */
package com.tuya.smart.common.light;

// Builds a LevelListDrawable from items, each a drawable with its level range (0..0 unless set, as in a level-list XML).

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

import java.util.ArrayList;
import java.util.List;

public class LevelListBuilder {

    private final List<LevelItem> items = new ArrayList<>();

    public LevelListBuilder addItem(LevelItem item) {
        items.add(item);
        return this;
    }

    public Drawable build() {
        LevelListDrawable drawable = new LevelListDrawable();
        for (LevelItem item : items) {
            drawable.addLevel(item.minLevel, item.maxLevel, item.drawable);
        }
        return drawable;
    }

    public static class LevelItem {
        private final Drawable drawable;
        /**
         * Both levels default to 0, so an item with no setters called is shown only at level 0.
         */
        private int minLevel;
        private int maxLevel;

        public LevelItem(Drawable drawable) {
            this.drawable = drawable;
        }

        public LevelItem setMinLevel(int minLevel) {
            this.minLevel = minLevel;
            return this;
        }

        public LevelItem setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
            return this;
        }
    }
}
