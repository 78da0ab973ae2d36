/*
 * Serves theme colours for the M1 to M5 families and their _1 and _2 variants. Each Color getter
 * reads ThemeConfig.instance.getColor for its ThemeType on every call, with no caching. Most Blend
 * getters build a ColorSpec from the ThemeType itself. The M5, M5_1 and M5_2 Blend getters instead
 * build it from the colour already resolved by the matching Color getter.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.IColorMainBlender

class ThemeColorBlender2 : IColorMainBlender {
    /**
     * Built from the ThemeType, not from the int that getM1Color returns.
     */
    override fun getM1Blend(): ColorSpec {
        return ColorSpec(ThemeType.M1)
    }

    override fun getM5_1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M5_1)
    }

    /**
     * Unlike the M1 to M4 blends, this one wraps the resolved colour int, so it changes whenever
     * ThemeConfig returns a different colour.
     */
    override fun getM5_1Blend(): ColorSpec {
        return ColorSpec(getM5_1Color())
    }

    override fun getM1_2Blend(): ColorSpec {
        return ColorSpec(ThemeType.M1_2)
    }

    override fun getM3_1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M3_1)
    }

    override fun getM1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M1)
    }

    override fun getM4Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M4)
    }

    override fun getM4_2Blend(): ColorSpec {
        return ColorSpec(ThemeType.M4_2)
    }

    override fun getM2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M2)
    }

    override fun getM1_2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M1_2)
    }

    override fun getM2_2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M2_2)
    }

    override fun getM2_2Blend(): ColorSpec {
        return ColorSpec(ThemeType.M2_2)
    }

    override fun getM3_1Blend(): ColorSpec {
        return ColorSpec(ThemeType.M3_1)
    }

    override fun getM4Blend(): ColorSpec {
        return ColorSpec(ThemeType.M4)
    }

    override fun getM3_2Blend(): ColorSpec {
        return ColorSpec(ThemeType.M3_2)
    }

    override fun getM1_1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M1_1)
    }

    override fun getM1_1Blend(): ColorSpec {
        return ColorSpec(ThemeType.M1_1)
    }

    override fun getM5Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M5)
    }

    override fun getM2_1Blend(): ColorSpec {
        return ColorSpec(ThemeType.M2_1)
    }

    override fun getM4_1Blend(): ColorSpec {
        return ColorSpec(ThemeType.M4_1)
    }

    override fun getM2_1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M2_1)
    }

    override fun getM5_2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M5_2)
    }

    override fun getM4_2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M4_2)
    }

    override fun getM4_1Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M4_1)
    }

    override fun getM2Blend(): ColorSpec {
        return ColorSpec(ThemeType.M2)
    }

    override fun getM3_2Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M3_2)
    }


    override fun getM3Blend(): ColorSpec {
        return ColorSpec(ThemeType.M3)
    }

    override fun getM3Color(): Int {
        return ThemeConfig.instance.getColor(ThemeType.M3)
    }

    /**
     * Goes through getM5Color, so it uses the current ThemeConfig value at call time.
     */
    override fun getM5Blend(): ColorSpec {
        return ColorSpec(getM5Color())
    }

    /**
     * Same as the M5 blend but for M5_2: the ColorSpec wraps the colour int from getM5_2Color.
     */
    override fun getM5_2Blend(): ColorSpec {
        return ColorSpec(getM5_2Color())
    }
}
