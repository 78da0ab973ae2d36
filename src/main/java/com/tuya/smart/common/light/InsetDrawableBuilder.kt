/*
 * Wraps the drawable from baseDrawable() in an InsetDrawable using either pixel insets or
 * fractional insets. Each setter stores its four values and raises its own flag, and refuses to
 * run once the other kind has been set. toDrawable then picks the form from the fraction flag and
 * the API level.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import androidx.annotation.RequiresApi

class InsetDrawableBuilder : BaseBuilder<InsetDrawableBuilder>() {
    @JvmField var insetLeft : Int = 0
    @JvmField var insetTop : Int = 0
    @JvmField var insetRight : Int = 0
    @JvmField var insetBottom : Int = 0

    @JvmField var insetFractionLeft : Float = 0f
    @JvmField var insetFractionTop : Float = 0f
    @JvmField var insetFractionRight : Float = 0f
    @JvmField var insetFractionBottom : Float = 0f

    /**
     * Each flag marks which kind of inset was chosen. At most one of the two can be true.
     */
    @JvmField var hasInset : Boolean = false
    @JvmField var hasInsetFraction : Boolean = false

    fun setInset(left: Int, top: Int, right: Int, bottom: Int): InsetDrawableBuilder {
        // Calling setInset again before any fractions overwrites the earlier values without
        // throwing.
        if (hasInsetFraction) throw UnsupportedOperationException("you set insetFraction already")
        insetLeft   = left
        insetTop    = top
        insetRight  = right
        insetBottom = bottom
        hasInset    = true
        return this
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setInsetFraction(left: Float, top: Float, right: Float, bottom: Float): InsetDrawableBuilder {
        if (hasInset) throw UnsupportedOperationException("you set inset already")
        insetFractionLeft   = left
        insetFractionTop    = top
        insetFractionRight  = right
        insetFractionBottom = bottom
        hasInsetFraction    = true
        return this
    }

    // Fractional insets need API 26; otherwise the pixel insets are used.
    override fun toDrawable(): Drawable {
        return when {
            // With fractions set on an API below 26, the unset pixel fields stay 0, so the result
            // has no inset. baseDrawable() must be non-null here in both branches.
            !hasInsetFraction || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ->
                InsetDrawable(baseDrawable()!!, insetLeft, insetTop, insetRight, insetBottom)
            else -> InsetDrawable(baseDrawable()!!, insetFractionLeft, insetFractionTop, insetFractionRight, insetFractionBottom)
        }
    }
}
