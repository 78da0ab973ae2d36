// Builds a LayerDrawable for the dynamic theme: layers in add order; the position values written after addLayer
// (insets, start/end, gravity) belong to the last added layer.
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build

class LayerListDrawableBuilder {

    private class Layer(val drawable: Drawable) {
        var top = 0
        var left = 0
        var right = 0
        var bottom = 0
        var start = -1
        var end = -1
        var gravity = -1
        var ignoredPadding = 0
        var ignoredGravity = 0
    }

    private val layers = ArrayList<Layer>()

    fun addLayer(drawable: Drawable): LayerListDrawableBuilder {
        layers.add(Layer(drawable))
        return this
    }

    var top: Int
        get() = layers.last().top
        set(value) { layers.last().top = value }
    var left: Int
        get() = layers.last().left
        set(value) { layers.last().left = value }
    var right: Int
        get() = layers.last().right
        set(value) { layers.last().right = value }
    var bottom: Int
        get() = layers.last().bottom
        set(value) { layers.last().bottom = value }
    var start: Int
        get() = layers.last().start
        set(value) { layers.last().start = value }
    var end: Int
        get() = layers.last().end
        set(value) { layers.last().end = value }
    var gravity: Int
        get() = layers.last().gravity
        set(value) { layers.last().gravity = value }

    /** The item's width: kept with the layer but not applied (the name says so). */
    var ignoredPadding: Int
        get() = layers.last().ignoredPadding
        set(value) { layers.last().ignoredPadding = value }

    /** The item's height: kept with the layer but not applied (the name says so). */
    var ignoredGravity: Int
        get() = layers.last().ignoredGravity
        set(value) { layers.last().ignoredGravity = value }

    fun build(): Drawable {
        val drawable = LayerDrawable(layers.map { it.drawable }.toTypedArray())
        layers.forEachIndexed { i, layer ->
            drawable.setLayerInset(i, layer.left, layer.top, layer.right, layer.bottom)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (layer.start >= 0) drawable.setLayerInsetStart(i, layer.start)
                if (layer.end >= 0) drawable.setLayerInsetEnd(i, layer.end)
                if (layer.gravity >= 0) drawable.setLayerGravity(i, layer.gravity)
            }
        }
        return drawable
    }
}
