// Drawable tinting in the extension form its Kotlin callers use.
package com.tuya.smart.common.light

import android.graphics.drawable.Drawable

fun Drawable.tint(color: Int): Drawable = DrawableTintHelper.tint(this, color)
