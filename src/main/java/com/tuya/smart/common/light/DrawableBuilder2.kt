/*
 * Fluent builder that wraps the drawable from buildBase in a ScaleDrawable with the chosen
 * gravity, scale fractions and level; each setter returns this for chaining.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.ScaleDrawable
import android.view.Gravity

class DrawableBuilder2 : BaseBuilder<DrawableBuilder2>() {
    
    /**
     * 10000 is the ScaleDrawable maximum level, at which no shrinking is applied whatever the
     * scale fractions.
     */
    @JvmField var level = 10000
    
    @JvmField var gravity = Gravity.CENTER
    
    /**
     * Zero leaves width unscaled.
     */
    @JvmField var scaleWidth = 0F
    
    @JvmField var scaleHeight = 0F
    
    fun setLevel(level: Int): DrawableBuilder2 {
        this.level = level
        return this
    }
    
    fun setGravity(gravity: Int): DrawableBuilder2 {
        this.gravity = gravity
        return this
    }
    
    fun setScaleHeight(scaleHeight: Float): DrawableBuilder2 {
        this.scaleHeight = scaleHeight
        return this
    }
    
    fun setScaleWidth(scaleWidth: Float): DrawableBuilder2 {
        this.scaleWidth = scaleWidth
        return this
    }
    
    override fun toDrawable() : Drawable {
        val scale = ScaleDrawable(buildBase(), gravity, scaleWidth, scaleHeight)
        scale.level = level
        return scale
    }
}
