/*
 * View helpers for dim overlays on a ViewGroup, screen width and dp-to-pixel conversion; the last
 * two read metrics through the SDK's application.
 */
@file:JvmName("ViewUtilsKt")
package com.tuya.smart.common.light

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import com.tuya.smart.sdk.TuyaSdk

/**
 * 添加遮罩层
 */
fun addDimOverlay(parent: ViewGroup, alpha: Float ) {
    val dimDrawable = ColorDrawable(Color.BLACK).apply {
        // Bounds use the parent's current size, so an unlaid-out parent gets a zero-size overlay
        // that ignores later resizes.
        setBounds(0, 0, parent.width, parent.height)
        // alpha is a 0 to 1 fraction, scaled and truncated: 0.5 gives 127.
        this.alpha = (0xFF * alpha).toInt()
    }
    parent.overlay.add(dimDrawable)
}

/**
 * 移除遮罩层
 */
fun clearOverlay(parent: ViewGroup) {
    // Removes every overlay drawable, not only dim ones.
    parent.overlay.clear()
}

/**
 * 获取屏幕宽度
 */
fun  getScreenWidth():Int{
    val wm=TuyaSdk.getApplication().applicationContext
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val dm= DisplayMetrics()
    wm.defaultDisplay.getMetrics(dm)
    return dm.widthPixels
}

/**
 * dp转px
 */
fun dpToPx(dp: Float): Int {
   // Truncates: 10.3 dp at density 2.0 gives 20 px.
   return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        TuyaSdk.getApplication().resources.displayMetrics
    ).toInt()
}
