/*
 * Fields are set only by the constructor and read through the three getters; no argument is
 * checked, so a null passed in comes back as null.
 */
package com.tuya.smart.common.light;

import com.th3rdwave.safeareacontext.SafeAreaViewEdges;
import com.th3rdwave.safeareacontext.SafeAreaViewMode;

import java.util.EnumSet;

/** SafeAreaViewConfig: what a safe-area view applies: the insets, as padding or margin, on which edges. */
public class SafeAreaViewConfig {
    private final EdgeInsets insets;
    private final SafeAreaViewMode mode;
    private final EnumSet<SafeAreaViewEdges> edges;

    public SafeAreaViewConfig(EdgeInsets insets, SafeAreaViewMode mode, EnumSet<SafeAreaViewEdges> edges) {
        this.insets = insets;
        this.mode = mode;
        this.edges = edges;
    }

    public EdgeInsets getInsets() {
        return insets;
    }

    public SafeAreaViewMode getMode() {
        return mode;
    }

    /**
     * Returns the EnumSet the constructor received, so a change to it by the caller or a reader
     * shows in this config.
     */
    public EnumSet<SafeAreaViewEdges> getEdges() {
        return edges;
    }
}
