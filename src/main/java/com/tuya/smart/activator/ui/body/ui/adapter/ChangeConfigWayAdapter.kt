/*
 * Shows a list of config modes, one row each with a title, an optional description and a check
 * mark on the selected entry. A row click is first logged with ViewTrackerAgent and then reported
 * to the listener as the row's position. The adapter never changes selection itself, so the caller
 * must update isSelected and refresh the list.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.view.SwitchConfigWayWindow
import com.tuya.smart.common.light.UnitMarker
import kotlinx.android.synthetic.main.activator_wifi_change_config_way_item_popup_window.view.*

/**
 * 切换配网方式适配器
 */
class ChangeConfigWayAdapter(private val mData: List<SwitchConfigWayWindow.ConfigModeWrap>) :
    RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    // Null until setOnClickListener is called; clicks before that are only tracked.
    private var mListener: ((Int) -> UnitMarker)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setOnClickListener(listener: (Int) -> UnitMarker) {
        this.mListener = listener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wrap = mData[position]
        val data = wrap.model

        holder.itemView.tvTitle.text = data.title
        // INVISIBLE rather than GONE keeps the hook's space, so the row layout does not shift when
        // selection changes.
        holder.itemView.ivHook.visibility = if (wrap.isSelected) View.VISIBLE else View.INVISIBLE
        // The description view is removed entirely (GONE) when desc is empty, otherwise it is
        // shown.
        holder.itemView.tvDesc.visibility = if (data.desc == "") View.GONE else View.VISIBLE
        holder.itemView.tvDesc.text = data.desc
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The index passed is the bind-time position into mData.
            mListener?.invoke(position)
        }

    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(container.context)
            .inflate(
                R.layout.activator_wifi_change_config_way_item_popup_window,
                container,
                false
            )
        return ViewHolder(inflate)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
