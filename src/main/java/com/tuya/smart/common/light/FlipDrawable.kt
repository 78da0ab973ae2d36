/*
 * Wraps another Drawable and draws it mirrored: vertically for FLIP_VERTICAL and horizontally for
 * any other mode. Opacity, size, alpha, color filter and level are forwarded to the wrapped
 * drawable, and each draw stretches its bounds to the full canvas.
 */
package com.tuya.smart.common.light

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

class FlipDrawable(
    private var drawable: Drawable,
    private var flipMode: Int
) : Drawable() {

    companion object {
        const val FLIP_VERTICAL = 1
    }

    override fun getOpacity(): Int = drawable.opacity

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun onLevelChange(level: Int): Boolean {
        drawable.level = level
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        // Saving first lets restoreToCount undo the flip, so later drawing on this canvas is not
        // mirrored.
        val saveCount = canvas.save()
        // Any mode other than FLIP_VERTICAL mirrors horizontally.
        when (flipMode) {
            FLIP_VERTICAL -> {
                // The pivot is the canvas centre; on a 100x60 canvas that is (50, 30).
                canvas.scale(1f, -1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            }
            else -> {
                canvas.scale(-1f, 1f, (canvas.width / 2).toFloat(), (canvas.height / 2).toFloat())
            }
        }
        // Bounds fill the canvas, not this drawable's bounds, so the flipped image lands where it
        // started.
        drawable.bounds = Rect(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
