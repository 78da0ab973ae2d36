/*
 * Data binding adapters for views: isGone switches between GONE and VISIBLE, and whenActivated
 * puts a layered toggle drawable at the end of a TextView.
 */
@file:JvmName("ViewBindingAdapters")
package com.tuya.smart.common.light

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.tuya.smart.push.keep_alive.R

@BindingAdapter("isGone")
fun setIsGone(view: View, isGone: Boolean) {
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

@BindingAdapter("whenActivated")
fun setWhenActivated(view: TextView, isActivated: Boolean) {
    // A false value changes nothing, so a drawable set earlier stays on the view.
    if (isActivated) {
        val layerGround = ContextCompat.getDrawable(view.context, R.drawable.keep_alive_item_toggle_activated_bg)

        // Without the background drawable nothing is set, not even the icon.
        if (layerGround != null) {
            val background = LayerDrawableBuilder().apply {
                addLayer(layerGround)
            }

            val foregroundDrawable = ContextCompat.getDrawable(view.context, R.mipmap.keep_alive_item_toggle_activated_ic)
            if (foregroundDrawable != null) {
                // The icon is tinted with the theme color before it is stacked above the
                // background layer.
                val tintedForeground = DrawableUtils.tintDrawable(foregroundDrawable, ContextCompat.getColor(view.context, R.color.ty_theme_color_m3_n1))
                background.addLayer(tintedForeground)
            }

            // The combined drawable goes in the right slot at its intrinsic size, and the other
            // three slots are cleared.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, background.build(), null)
        }
    }
}
