/*
 * Shows a list of category beans in a RecyclerView, filling each inflated row with the bean's icon
 * URI and name. A row click is first recorded with the view tracker and then passed as the row
 * position to an optional callback, which the host sets through the setter.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.common.light.UnitValue

import kotlinx.android.synthetic.main.config_item_device_config_help.view.*

class SubDeviceConfigHelpListAdapter(private val mDataSource: List<CategoryLevelThirdBean>) :
    RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {


    // When this is null, row clicks are still tracked but nothing else happens.
    private var mOnItemClickListener: ((Int) -> UnitValue)? = null


    override fun getItemCount(): Int = mDataSource.size


    fun setOnItemClickListener(onItemClickListener: ((Int) -> UnitValue)?) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mDataSource[position]
        holder.itemView.ivIcon.setImageURI(item.icon)
        holder.itemView.tvName.text = item.name

        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The position given is the one captured when this row was last bound.
            mOnItemClickListener?.invoke(position)
        }
    }

    // The attach flag is false because RecyclerView adds the row view to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.config_item_device_config_help,
                parent, false
            )
        )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
