/*
 * Shows a list of strings as rows and highlights the row whose index equals checkedPosition with
 * the primary text color and background color, while every other row gets the plain text color and
 * secondary background. Tapping a row only reports its position through the callback's leftClick.
 * The highlight moves only when the caller assigns checkedPosition, which then redraws the list.
 */
package com.tuya.smart.activator.device.list.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack
import com.tuya.smart.common.light.ThemeColorTokens

class ActivatorAllHandLeftAdapter(
    private var mContext: Context?,
    mStrings: ArrayList<String>,
    partClickCallBack: IHandClickCallBack
) : RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder>() {
    private var mStrings: ArrayList<String>? = mStrings
    private var partClickCallBack: IHandClickCallBack? = partClickCallBack

    /**
     * Assigning this rebinds every row, so both the old and the new highlighted rows repaint;
     * going from 0 to 2 recolors rows 0 and 2. A value outside the item range highlights no row.
     */
    var checkedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount() = mStrings?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // The text comes from layoutPosition, but the highlight check below compares the bound
        // position i.
        val string = mStrings?.get(holder.layoutPosition)
        holder.config_left_item_tv?.text = string
        if (i == checkedPosition) {
            holder.config_left_item_tv?.setTextColor(ThemeColorTokens.instance.getPrimaryColor())
            holder.config_left_item_rel?.setBackgroundColor(ThemeColorTokens.instance.getBackgroundColor())
        } else {
            holder.config_left_item_tv?.setTextColor(ThemeColorTokens.instance.getTextColor())
            holder.config_left_item_rel?.setBackgroundColor(ThemeColorTokens.instance.getSecondaryBackgroundColor())
        }
        holder.itemView.contentDescription = mContext?.getString(R.string.auto_test_catalog_mode1_list)
        // The position is read when the tap happens rather than when the row is bound, so it
        // reflects where the row sits at that moment.
        holder.itemView.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            partClickCallBack?.leftClick(holder.layoutPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_left, null)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var config_left_item_rel: RelativeLayout? = itemView.findViewById(R.id.rl_config_left_item_rel)
        var config_left_item_tv: TextView? = itemView.findViewById(R.id.tv_config_left_item)
    }
}
