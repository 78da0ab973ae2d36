package com.tuya.smart.common.light

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

object ColorUtil {

    fun withAlpha(color: Int, alpha: Float): Int =
        toArgb(alpha, getRed(color) / 255f, getGreen(color) / 255f, getBlue(color) / 255f)

    /**
     * Pads a single hex digit and keeps only the first two characters otherwise, e.g. 10 -> "0a",
     * 255 -> "ff".
     */
    fun Int.toHexByte() = with(this.toString(16)) {
        if (this.length > 1) this.substring(0, 2) else "0$this"
    }

    /**
     * Pastel means saturation at most 0.4 and value at least 0.6, both on the 0..1 scale rgbToHsv
     * returns.
     */
    fun Int.isPastel() = with(rgbToHsv(getRed(this), getGreen(this), getBlue(this))) {
        if (this == null || this.size != 3) {
            // Unknown, assume not pastel
            false
        } else {
            this[1].toDouble() in 0.0..0.4 && this[2].toDouble() in 0.6..1.0
        }
    }

    fun Float.floatToHexString() = this.floatToChannel().toHexByte()

    fun Int.isNotPastel() = !isPastel()

    /** Composites color1 over color2 (see [Int.blend]). */
    @JvmName("blendColors")
    fun blend(color1: Int, color2: Int): Int = color1.blend(color2)

    /**
     * Composites this color over color2. Example: a1 = 0.5 over an opaque color2 gives a3 = 1 - 0
     * * 0.5 = 1, so the result is the 50/50 channel mix.
     */
    fun Int.blend(color2: Int): Int {
        // Ratio from overlaying our alpha channel
        val a1 = getAlpha(this) / 255f
        val r1 = getRed(this) / 255f
        val g1 = getGreen(this) / 255f
        val b1 = getBlue(this) / 255f
        val a2 = getAlpha(color2) / 255f
        val r2 = getRed(color2) / 255f
        val g2 = getGreen(color2) / 255f
        val b2 = getBlue(color2) / 255f
        val a3 = 1 - (1- a2) * (1-a1)
        val r3 = (r1 * a1 + r2 * (1-a1) * a2) / a3
        val g3 = (g1 * a1 + g2 * (1-a1) * a2) / a3
        val b3 = (b1 * a1 + b2 * (1-a1) * a2) / a3
        return toArgb(a3, r3, g3, b3)
    }

    /**
     * Accepts "#RRGGBB" (alpha forced to ff) or "#AARRGGBB". An empty string throws on the
     * first-character index, and any other length throws IllegalArgumentException.
     */
    fun parseColor(colorString: String): Int {
        if (colorString[0] == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color = java.lang.Long.parseLong(colorString.substring(1), 16)
            when {
                colorString.length == 7 -> {
                    // Set the alpha value
                    color = color or 0x00000000ff000000L
                }
                colorString.length != 9 -> throw IllegalArgumentException("Unknown color")
            }
            // Keeps the low 32 bits, so "#ff000000" becomes a negative Int.
            return color.toInt()
        }
        throw IllegalArgumentException("Unknown color")
    }

    /**
     * A 7-character "#RRGGBB" gets alphaHex inserted after the '#', so "#112233" with "80" becomes
     * "#80112233". A 9-character value is kept unchanged.
     */
    fun formatColor(colorRGB: String, alphaHex: String): String {
        return when {
            colorRGB.length == 7 || colorRGB.length == 9 -> '#' + (if (colorRGB.length != 7) "" else alphaHex) + colorRGB.replace(
                "#",
                ""
            )

            else -> throw IllegalArgumentException("Unknown color")
        }
    }

    /**
     * Scales a channel value in 0..1 to an integer starting at 0 and ending at 255, clamping
     * results outside that range.
     */
    fun Float.floatToChannel(): Int = max(0, min(255, floor((this * 256f).toDouble()).toInt()))

    /**
     * Packs alpha, red, green and blue components in the range 0..1 into an ARGB color integer.
     */
    fun toArgb(alpha: Float, red: Float,
                              green: Float, blue: Float): Int
        = ((alpha * 255.0f + 0.5f).toInt() shl 24) or
            ((red * 255.0f + 0.5f).toInt() shl 16) or
            ((green * 255.0f + 0.5f).toInt() shl 8) or
            (blue * 255.0f + 0.5f).toInt()

    /**
     * The alpha channel of the color, as an 8 bit integer.
     */
    fun getAlpha(color: Int): Int = color ushr 24

    /**
     * The blue channel of the color in the sRGB color space, as an 8 bit integer.
     */
    fun getBlue(color: Int): Int = color and 0xff

    /**
     * The green channel of the color in the sRGB color space, as an 8 bit integer.
     */
    fun getGreen(color: Int): Int = color shr 8 and 0xff

    /**
     * The red channel of the color in the sRGB color space, as an 8 bit integer.
     */
    fun getRed(color: Int): Int = color shr 16 and 0xff

    /**
     * Converts RGB values to HSV values
     */
    fun rgbToHsv(red: Int, green: Int, blue: Int, out: FloatArray? = null): FloatArray? {
        // Writes into out when it is given and returns it, so callers can reuse one array.
        val output = out ?: FloatArray(3)
        val max = max(max(red, green), blue)
        val min = min(min(red, green), blue)
        val v = max.toFloat() / 255f
        // Black and grey have zero saturation, so they report hue 0.
        val s = if (max != 0) (max - min).toFloat() / max.toFloat() else 0f
        if (s == 0f) {
            output[0] = 0f
        } else {
            val delta = (max - min).toFloat()
            val h0 = (max - red).toFloat() / delta
            val h1 = (max - green).toFloat() / delta
            val h2 = (max - blue).toFloat() / delta
            // Hue comes out in sixths of the circle. Dividing by 6 scales it to 0..1 instead of
            // degrees; pure red (255, 0, 0) gives 0.
            var h = if (red == max) h2 - h1 else if (green == max) 2 + h0 - h2 else 4 + h1 - h0
            h /= 6.0f
            // When red is the max and blue exceeds green, h is negative and wraps into 0..1.
            if (h < 0.0f) h++

            output[0] = h
        }
        output[1] = s
        output[2] = v
        return output
    }

}
