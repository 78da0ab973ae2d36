/*
 * Shows a dialog that lists gateway states in a vertical RecyclerView, with a title and an OK
 * button. The one-argument constructor sets the layout, wires the OK button to dismiss, and
 * attaches the lazily built adapter. setGatewayInfo then orders a list largest state first with
 * GatewayStateComparator and hands it to that adapter. Both setters look up views in the layout
 * set by setParams, which only the one-argument constructor calls.
 */
package com.tuya.smart.homearmed.protection.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.common.light.CameraListSorter
import com.tuya.smart.common.light.newGatewayStateAdapter
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean

class GatewayStateDialog constructor(context:Context, themeResId:Int): Dialog(context,themeResId) {
    /**
     * Built on first access, which happens in setParams when it is attached to the list; it starts
     * with an empty list.
     */
    private val mGatewayStateAdapter by lazy {
        newGatewayStateAdapter(context, ArrayList<HomeStateBean>())
    }

    constructor(context:Context):this(context,com.tuya.smart.homearmed.protection.R.style.protection_alert_dialog_style){
        setParams()
    }

    private fun setParams() {
        //设置弹窗内容
        setContentView(com.tuya.smart.homearmed.protection.R.layout.protection_dialog_gataway_content)
        // Outside touches do not close the dialog; the OK button dismisses it.
        setCanceledOnTouchOutside(false)
        //设置按钮监听器
        findViewById<TextView>(com.tuya.smart.homearmed.protection.R.id.armed_gateway_ok_tv).setOnClickListener(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            dismiss()
        }
        )
        //初始化rv
        findViewById<RecyclerView>(com.tuya.smart.homearmed.protection.R.id.armed_gateway_rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(com.tuya.smart.homearmed.protection.R.id.armed_gateway_rv).adapter = mGatewayStateAdapter
    }

    /**
     * The list goes through CameraListSorter with the comparator, then becomes the adapter's data.
     */
    fun setGatewayInfo(list: ArrayList<HomeStateBean>, isRefresh: Boolean) {
        CameraListSorter.sort(list, GatewayStateComparator)
        mGatewayStateAdapter.data = list
        // A full redraw, since the whole data set is replaced at once.
        mGatewayStateAdapter.notifyDataSetChanged()
    }

    fun setGatewayTitle(title:String){
        findViewById<TextView>(com.tuya.smart.homearmed.protection.R.id.armed_gateway_title_tv).setText(title)
    }
}
