/*
 * Derives tint, overlay and dimmed colors from an ARGB int by delegating to ColorUtil; the
 * isPastel check decides between a black and a white tint.
 */
package com.tuya.smart.common.light

import androidx.annotation.FloatRange

internal object ColorUtils4 {

    @JvmStatic
    fun withScaledAlpha(color: Int): Int {
        // Turns the alpha into a fraction and scales it by 0.2, e.g. alpha 255 gives 255 / 255 *
        // 0.2 = 0.2.
        return ColorUtils4.withAlpha(color, ColorUtil.getAlpha(color) / 255.0f * 0.2f)
    }

    @JvmStatic
    fun withAlpha(color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        return ColorUtil.withAlpha(color, alpha)
    }

    @JvmStatic
    fun isTransparentColor(color: Int): Boolean {
        return with(ColorUtil) { color.isNotPastel() }
    }

    @JvmStatic
    fun getAdjustedColor(color: Int): Int {
        val alpha: Float
        val r: Float
        val g: Float
        val b: Float
        // Pastel colors get black at alpha 0.05, all others white at alpha 0.1.
        if (isLightColor(color)) {
            alpha = 0.05f
            r = 0.0f
            g = 0.0f
            b = 0.0f
        } else {
            alpha = 0.1f
            r = 1.0f
            g = 1.0f
            b = 1.0f
        }
        return ColorUtil.toArgb(alpha, r, g, b)
    }

    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        return with(ColorUtil) { color.isPastel() }
    }

    @JvmStatic
    fun getDimmedColor(color: Int): Int {
        // Uses the same pastel test as getAdjustedColor, but both tints have alpha 0.1; the chosen
        // tint is then passed to ColorUtil.blend together with the color.
        val dimColor = if (with(ColorUtil) { color.isPastel() }) {
            ColorUtil.toArgb(0.1f, 0.0f, 0.0f, 0.0f)
        } else {
            ColorUtil.toArgb(0.1f, 1.0f, 1.0f, 1.0f)
        }
        return ColorUtil.blend(
            dimColor,
            color
        )
    }
}
