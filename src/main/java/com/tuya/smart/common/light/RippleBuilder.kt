// Builds a RippleDrawable for the dynamic theme: ripple colour (transparent when none), radius, and its layers as content.
package com.tuya.smart.common.light

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build

class RippleBuilder {
    var color: ColorStateList? = null
    /** Ripple radius in pixels; 0 keeps the platform's own radius. */
    var radius = 0
    private val drawables = ArrayList<Drawable>()

    fun addDrawable(drawable: Drawable): RippleBuilder {
        drawables.add(drawable)
        return this
    }

    fun build(): Drawable {
        val content: Drawable? = when (drawables.size) {
            0 -> null
            1 -> drawables[0]
            else -> LayerDrawable(drawables.toTypedArray())
        }
        val ripple = RippleDrawable(color ?: ColorStateList.valueOf(Color.TRANSPARENT), content, null)
        if (radius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ripple.radius = radius
        }
        return ripple
    }
}
