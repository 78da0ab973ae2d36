/*
 * Builder that wraps the inherited source drawable in a FlipDrawable with the configured alpha.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable

class WrappedDrawableBuilder : BaseBuilder<WrappedDrawableBuilder>() {

    @JvmField
    var alpha = 0

    fun setAlpha(alpha: Int): WrappedDrawableBuilder {
        this.alpha = alpha
        return this
    }

    override fun toDrawable(): Drawable {
        // Throws NullPointerException when no source drawable was set.
        return FlipDrawable(drawable!!, alpha)
    }


}
