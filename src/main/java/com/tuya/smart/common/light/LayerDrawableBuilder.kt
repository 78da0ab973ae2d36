/*
 * Collects drawables with per-layer insets, relative start/end insets and gravity, plus
 * whole-drawable padding, and turns them into a LayerDrawable in build(). Calls must begin with
 * addLayer, because each per-layer setter writes to layers.last(), which throws
 * NoSuchElementException while the list is empty. Int.MIN_VALUE marks start, end, paddingStart and
 * paddingEnd as unset. build() uses that marker to decide whether to call setLayerInsetRelative
 * and setPaddingRelative, and it guards newer APIs by SDK level.
 */
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import androidx.annotation.RequiresApi

// Builds a LayerDrawable; every layer setter applies to the most recently added layer.
public class LayerDrawableBuilder {

    /**
     * Layers in drawing order; in build() each entry's index becomes both its layer index and its
     * id.
     */
    public val layers = ArrayList<Layer2>()

    public var paddingStart = Int.MIN_VALUE

    public var paddingLeft = 0

    public var paddingRight = 0

    public var paddingTop = 0

    public var paddingBottom = 0

    public var paddingEnd = Int.MIN_VALUE

    /**
     * Applied only on API 21 and above; lower levels ignore it.
     */
    @field:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public var paddingMode = 0

    public fun addLayer(drawable: Drawable): LayerDrawableBuilder {

        // The new layer starts with zero insets, unset start and end, and gravity 0 until the
        // setters below change it.
        layers.add(Layer2(drawable))
        return this
    }

    public fun setBottom(bottom: Int): LayerDrawableBuilder {

        layers.last().bottom = bottom
        return this
    }

    public fun setRight(right: Int): LayerDrawableBuilder {

        layers.last().right = right
        return this
    }

    public fun setTop(top: Int): LayerDrawableBuilder {

        layers.last().top = top
        return this
    }

    public fun setIgnoredPadding(mask: Int): LayerDrawableBuilder {

        layers.last().setIgnoredPadding(mask)
        return this
    }

    public fun setIgnoredGravity(mask: Int): LayerDrawableBuilder {

        layers.last().setIgnoredGravity(mask)
        return this
    }

    public fun setLeft(left: Int): LayerDrawableBuilder {

        layers.last().left = left
        return this
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public fun setEnd(end: Int): LayerDrawableBuilder {

        layers.last().end = end
        return this
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public fun setStart(start: Int): LayerDrawableBuilder {

        layers.last().start = start
        return this
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public fun setGravity(gravity: Int): LayerDrawableBuilder {

        layers.last().gravity = gravity
        return this
    }

    public fun build(): LayerDrawable {

        val drawables = layers.map {
            it.drawable
        }.toTypedArray()
        // Layer order follows the order in which addLayer was called.
        val layerDrawable = LayerDrawable(drawables)
        for (i in layers.indices) {
            val layer2 = layers[i]
            // Absolute insets are applied to every layer first.
            layerDrawable.setLayerInset(i, layer2.left, layer2.top, layer2.right, layer2.bottom)
            // Relative insets are applied only on API 23+ and only if start or end was set; top
            // and bottom are passed again unchanged. Example: start = 8 with end unset calls
            // setLayerInsetRelative(i, 8, top, Int.MIN_VALUE, bottom).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && (layer2.start != Int.MIN_VALUE || layer2.end != Int.MIN_VALUE)) {
                layerDrawable.setLayerInsetRelative(i, layer2.start, layer2.top, layer2.end, layer2.bottom)
            }
            // Each layer's id equals its index, so layer i can be found with
            // findDrawableByLayerId(i).
            layerDrawable.setId(i, i)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // These calls run on every API 23+ build, even when start and end are unset;
                // Int.MIN_VALUE is then passed through, which equals
                // LayerDrawable.INSET_UNDEFINED.
                layerDrawable.setLayerGravity(i, layer2.gravity)
                layerDrawable.setLayerInsetStart(i, layer2.start)
                layerDrawable.setLayerInsetEnd(i, layer2.end)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layerDrawable.paddingMode = paddingMode
        }
        // Below API 23, none of the padding fields are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // paddingStart and paddingEnd default to Int.MIN_VALUE, meaning not set. Relative
            // padding is applied only when at least one of them is set.
            if (paddingStart != Int.MIN_VALUE || paddingEnd != Int.MIN_VALUE) {
                layerDrawable.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            }
        }
        return layerDrawable
    }

    /**
     * Holds per-layer settings until build(); left, top, right and bottom default to a zero inset.
     */
    class Layer2(val drawable: Drawable) {

        public var top: Int = 0

        public var left: Int = 0

        public var bottom: Int = 0

        public var right: Int = 0

        /**
         * Int.MIN_VALUE marks start and end as not set.
         */
        public var start = Int.MIN_VALUE

        public var end = Int.MIN_VALUE

        public var gravity = 0

        // Accepted but not applied to the layer.
        public fun setIgnoredPadding(mask: Int) {
        }

        // Accepted but not applied to the layer.
        public fun setIgnoredGravity(mask: Int) {
        }
    }
    companion object LayerDrawableBuilderHolder
}
