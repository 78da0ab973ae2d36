/*
 * Supplies background theme colors by reading each B-series type from ThemeConfig on demand. Every
 * color getter reads ThemeConfig at call time, and each blender property wraps that value in a new
 * ColorSpec. Nothing is cached, so theme changes show up on the next access.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.IColorBackgroundBlender

class ThemeColorBlender : IColorBackgroundBlender {

    /**
     * This is a getter, not a stored value, so each access builds a new ColorSpec from getB1Color.
     */
    override val b1Blender: ColorSpec
        get() = ColorSpec(getB1Color())

    override fun getB1Color(): Int {
        return ThemeConfig.getColor(ThemeType.B1)
    }

    /**
     * The _2 types are separate ThemeConfig entries and are read the same way as their base types.
     */
    override val b1_2Blender: ColorSpec
        get() = ColorSpec(getB1_2Color())

    override fun getB1_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B1_2)
    }

    override val b2Blender: ColorSpec
        get() = ColorSpec(getB2Color())

    override fun getB2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B2)
    }

    override val b2_2Blender: ColorSpec
        get() = ColorSpec(getB2_2Color())

    override fun getB2_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B2_2)
    }

    override val b6_2Blender: ColorSpec
        get() = ColorSpec(getB6_2Color())

    override fun getB6_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B6_2)
    }

    override val b5Blender: ColorSpec
        get() = ColorSpec(getB5Color())

    override fun getB5Color(): Int {
        return ThemeConfig.getColor(ThemeType.B5)
    }

    override val b4Blender: ColorSpec
        get() = ColorSpec(getB4Color())

    override fun getB4Color(): Int {
        return ThemeConfig.getColor(ThemeType.B4)
    }

    override val b3Blender: ColorSpec
        get() = ColorSpec(getB3Color())

    override fun getB3Color(): Int {
        return ThemeConfig.getColor(ThemeType.B3)
    }

    override val b6Blender: ColorSpec
        get() = ColorSpec(getB6Color())

    /**
     * Each color getter returns whatever ThemeConfig holds for its type, with no fallback in this
     * class.
     */
    override fun getB6Color(): Int {
        return ThemeConfig.getColor(ThemeType.B6)
    }

    override val b3_2Blender: ColorSpec
        get() = ColorSpec(getB3_2Color())

    override fun getB3_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B3_2)
    }

    override val b4_2Blender: ColorSpec
        get() = ColorSpec(getB4_2Color())

    override fun getB4_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B4_2)
    }

    override val b5_2Blender: ColorSpec
        get() = ColorSpec(getB5_2Color())

    override fun getB5_2Color(): Int {
        return ThemeConfig.getColor(ThemeType.B5_2)
    }

    /**
     * Wraps any caller-supplied color in a ColorSpec without consulting ThemeConfig, unlike the
     * blender properties.
     */
    override fun wrapColor(color: Int): ColorSpec {
        return ColorSpec(color)
    }
}
