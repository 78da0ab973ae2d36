/*
 * Holds the single int identifier, 2131296256, for one font resource.
 */
package com.tuya.light.scene.function.lighting;

public final class R$font {
    public static final int din_condensed_bold = 2131296256;
}
