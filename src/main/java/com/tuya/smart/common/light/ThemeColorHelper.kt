/*
 * Computes text colours for the levels N1 to N8 against a background and implements
 * IColorTextBlender. It is built either from a background ThemeType, whose theme colour becomes
 * the starting textColor, or from a raw colour with no background type. Each getNxColor returns
 * ColorUtil.toArgb(1f, 1f, 1f, 1f) while the background is an M1 to M4 variant and no overlay has
 * been applied. Otherwise it asks ThemeConfig for that level's colour on textColor. Each applyNx
 * stores the result as overlayColor, blends it into textColor and returns this, so calls can be
 * chained.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.config.ThemeConfig
import com.tuya.smart.theme.config.type.ThemeType
import com.tuya.smart.theme.core.color.IColorTextBlender

class ThemeColorHelper : IColorTextBlender {
    /**
     * Base colour that levels are computed on. Each applyNx replaces it with the blended result,
     * so later levels build on earlier ones.
     */
    var textColor = 0
    /**
     * Last level colour applied. A value of 0 means none yet, and isTransparentTheme reads it as
     * that flag.
     */
    var overlayColor = 0
    private var backgroundThemeType: ThemeType? = null

    constructor(backgroundThemeType: ThemeType) {
        this.backgroundThemeType = backgroundThemeType
        textColor = ThemeConfig.getIColorText().getThemeColor(backgroundThemeType)
    }

    /**
     * With no background type set, isTransparentTheme is always false, so every getter takes the
     * ThemeConfig path.
     */
    constructor(textColor: Int) {
        this.textColor = textColor
    }

    /**
     * N2 to N8 below have the same shape; only the ThemeType level differs.
     */
    override fun getN1Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N1, textColor)
    }

    override fun getN2Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N2, textColor)

    }

    override fun getN3Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N3, textColor)

    }

    override fun getN4Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N4, textColor)

    }

    override fun getN5Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N5, textColor)

    }

    override fun getN6Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N6, textColor)

    }

    override fun getN7Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N7, textColor)

    }

    override fun getN8Color(): Int {
        return if (isTransparentTheme())
            ColorUtil.toArgb(1f, 1f, 1f, 1f)
        else
            ThemeConfig.getIColorText().getTextColor(ThemeType.N8, textColor)

    }

    /**
     * Order matters: calling applyN1 and then applyN2 computes N2 on the colour already blended
     * with N1, not on the starting colour.
     */
    fun applyN1(): ThemeColorHelper {
        overlayColor = getN1Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN2(): ThemeColorHelper {
        overlayColor = getN2Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN3(): ThemeColorHelper {
        overlayColor = getN3Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN4(): ThemeColorHelper {
        overlayColor = getN4Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN5(): ThemeColorHelper {
        overlayColor = getN5Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN6(): ThemeColorHelper {
        overlayColor = getN6Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN7(): ThemeColorHelper {
        overlayColor = getN7Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    fun applyN8(): ThemeColorHelper {
        overlayColor = getN8Color()
        textColor = ColorUtil.blend(overlayColor, textColor)
        return this
    }

    /**
     * True only while no overlay is stored and the background is one of M1 to M4 or their _1 and
     * _2 variants. If an applied level colour comes out as 0, overlayColor stays 0, so this check
     * still holds after that apply.
     */
    private fun isTransparentTheme(): Boolean {
        return overlayColor == 0 && (backgroundThemeType == ThemeType.M1 || backgroundThemeType == ThemeType.M1_1 || backgroundThemeType == ThemeType.M1_2
                || backgroundThemeType == ThemeType.M2 || backgroundThemeType == ThemeType.M2_1 || backgroundThemeType == ThemeType.M2_2
                || backgroundThemeType == ThemeType.M3 || backgroundThemeType == ThemeType.M3_1 || backgroundThemeType == ThemeType.M3_2
                || backgroundThemeType == ThemeType.M4 || backgroundThemeType == ThemeType.M4_1 || backgroundThemeType == ThemeType.M4_2)
    }
}
