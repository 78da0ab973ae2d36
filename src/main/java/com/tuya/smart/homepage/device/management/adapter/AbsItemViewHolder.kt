/*
 * Base view holder that picks a normal or dimmed look per item, delegating the visual change to
 * two subclass hooks and sharing two alpha constants with them.
 */
package com.tuya.smart.homepage.device.management.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.view.bean.HomeItemUIBean

abstract class AbsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setItemBackgroundStyle(bean: HomeItemUIBean) {
        // Groups always take the online path; a non-group item dims when offline or while
        // updating.
        if ((!bean.isOnline && !bean.isGroup) || (bean.isUpdating && !bean.isGroup)) {
            offlineUpdate()
        } else {
            onlineUpdate(bean)
        }
    }

    abstract fun onlineUpdate(bean: HomeItemUIBean?)

    abstract fun offlineUpdate()

    companion object {
        const val ALPHA_HALF = 0.5f
        const val ALPHA_FULL = 1.0f
    }
}
