/*
 * Collects drawables in order and builds a TransitionDrawable with them as layers.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

class TransitionDrawableBuilder: BaseBuilder<TransitionDrawableBuilder>() {
    var drawables = ArrayList<Drawable>()

    fun addDrawable(drawable: Drawable): TransitionDrawableBuilder {
        drawables.add(drawable)
        return this
    }

    override fun build(): TransitionDrawable {
        // The array is a copy, so later additions don't affect built drawables.
        return TransitionDrawable(drawables.toTypedArray());
    }
}
