package com.tuya.smart.common.light;

// Collects (state set, colour) pairs in order and builds the ColorStateList of a theme selector; null when empty.

import android.content.res.ColorStateList;

import java.util.ArrayList;
import java.util.List;

public class ColorStateListBuilder {

    private final List<int[]> states = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public ColorStateListBuilder addState(int color, int[] state) {
        states.add(state);
        colors.add(color);
        return this;
    }

    public ColorStateList build() {
        if (colors.isEmpty()) {
            return null;
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }
}
