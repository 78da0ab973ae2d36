/*
 * Collects BitmapDrawable options through chainable setters, then toDrawable renders the inherited
 * source drawable to a bitmap and applies the options in one pass. Flags, gravity, mirroring and
 * mipmap are always applied; tint and the two tile modes are optional and kept as enum ordinals,
 * where -1 or a transparent tint means leave unchanged. Setters only record values, so their order
 * does not matter, and toDrawable reads whatever is set when it is called.
 */
package com.tuya.smart.common.light

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import androidx.annotation.RequiresApi
import androidx.core.graphics.drawable.toBitmap

class BitmapDrawableBuilder : BaseBuilder<BitmapDrawableBuilder>() {

    @JvmField
    var antiAlias = false
    @JvmField
    var filterBitmap = false
    @JvmField
    var dither = false
    @JvmField
    var mipMap = false
    @JvmField
    var autoMirrored = false
    @JvmField
    var gravity = Gravity.NO_GRAVITY
    /**
     * -1 means no tile mode is set on this axis; other values are Shader.TileMode ordinals, e.g. 1
     * selects REPEAT.
     */
    @JvmField
    var tileModeX = -1
    @JvmField
    var tileModeY = -1
    /**
     * Stored as a PorterDuff.Mode ordinal rather than the enum itself, defaulting to the ordinal
     * of SRC_IN.
     */
    @JvmField
    var tintMode=PorterDuff.Mode.SRC_IN.ordinal
    @JvmField
    var tint=Color.TRANSPARENT

    fun setAntiAlias(antiAlias: Boolean): BitmapDrawableBuilder {
        this.antiAlias = antiAlias
        return this
    }

    fun setFilterBitmap(filterBitmap: Boolean): BitmapDrawableBuilder {
        this.filterBitmap = filterBitmap
        return this
    }

    fun setDither(dither: Boolean): BitmapDrawableBuilder {
        this.dither = dither
        return this
    }

    fun setMipMap(mipMap: Boolean): BitmapDrawableBuilder {
        this.mipMap = mipMap
        return this
    }

    fun setAutoMirrored(autoMirrored: Boolean): BitmapDrawableBuilder {
        this.autoMirrored = autoMirrored
        return this
    }

    fun setGravity(gravity: Int): BitmapDrawableBuilder {
        this.gravity = gravity
        return this
    }

    fun setTileModeY(tileModeY: Int): BitmapDrawableBuilder {
        this.tileModeY = tileModeY
        return this
    }

    fun setTileModeX(tileModeX: Int): BitmapDrawableBuilder {
        this.tileModeX = tileModeX
        return this
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setTintMode(tintMode: Int): BitmapDrawableBuilder {
        this.tintMode = tintMode
        return this
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun setTint(tint: Int): BitmapDrawableBuilder {
        this.tint = tint
        return this
    }

    override fun toDrawable(): Drawable {
        // A null source drawable leaves bitmap null, and that null is still passed to the
        // BitmapDrawable constructor.
        val bitmap = drawable?.toBitmap()
        val bitmapDrawable = BitmapDrawable(bitmap)
        bitmapDrawable.setAntiAlias(antiAlias)
        bitmapDrawable.setDither(dither)
        bitmapDrawable.isFilterBitmap = filterBitmap
        bitmapDrawable.gravity=gravity
        bitmapDrawable.setAutoMirrored(autoMirrored)
        bitmapDrawable.setMipMap(mipMap)
        // On API 21 and up the tint is applied unless it is the transparent default.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && tint!=Color.TRANSPARENT){
            bitmapDrawable.setTint(tint)
            // Finds the mode by ordinal; a value outside the enum yields null, which is handed to
            // setTintMode as is.
            val mode = PorterDuff.Mode.values().firstOrNull {
                it.ordinal==tintMode
            }
            bitmapDrawable.setTintMode(mode)
        }

        // Each axis is set on its own, so setting only X leaves Y untouched; an unknown ordinal
        // passes null to the setter.
        if (tileModeX!=-1){
            val tileMode = Shader.TileMode.values().firstOrNull {
                it.ordinal==tileModeX
            }
            bitmapDrawable.setTileModeX(tileMode)
        }
        if (tileModeY!=-1){
            val tileMode = Shader.TileMode.values().firstOrNull {
                it.ordinal==tileModeY
            }
            bitmapDrawable.setTileModeY(tileMode)
        }
        return bitmapDrawable
    }
}
