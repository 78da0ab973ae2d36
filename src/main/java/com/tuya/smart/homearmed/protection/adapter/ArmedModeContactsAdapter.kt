/*
 * Shows emergency contacts in one of two modes chosen by the type constructor argument. List mode
 * shows a next arrow and hides the delete icon. Order mode shows the delete icon and lets a press
 * on the right-hand image start a drag in the hosting SwipeMenuRecyclerView. Both modes report
 * clicks on the row root and on the delete icon through the base adapter's child-click mechanism.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.tuya.smart.homearmed.base.widget.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

class ArmedModeContactsAdapter(val type:Int,data: List<EmergencyContactBean>) :
        BaseQuickAdapter<EmergencyContactBean, BaseViewHolder>(R.layout.protection_layout_emergency_item, data) {
    /**
     * Values for type; any value other than EMERGENCY_LIST is handled as order mode.
     */
    companion object{
        const val EMERGENCY_LIST=0
        const val EMERGENCY_ORDER=1
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder?, item: EmergencyContactBean?) {
        // If the item or a name is null, StringBuilder appends the text null, so the result would
        // read, for example, null Smith.
        val sb=StringBuilder().append(item?.firstName).append(" ").append(item?.lastName)
        helper?.setText(R.id.protection_emergency_name_tv,sb.toString())
        helper?.setText(R.id.protection_emergency_phone_tv,item?.phone)
        if(type==EMERGENCY_LIST){
            helper?.setImageResource(R.id.protection_emergency_right_tv,R.mipmap.protection_ic_next_arrow)
            helper?.setGone(R.id.protection_emergency_delete_iv,false)
        }else{
            helper?.setVisible(R.id.protection_emergency_delete_iv,true)
            // The drag starts on ACTION_DOWN. It casts recyclerView, so the adapter must be
            // attached to a SwipeMenuRecyclerView in this mode. Returning false leaves the touch
            // event free for other handlers.
            helper?.getView<ImageView>(R.id.protection_emergency_right_tv)?.setOnTouchListener(object :View.OnTouchListener{
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        (recyclerView as SwipeMenuRecyclerView).startDrag(helper.setTag(R.id.protection_emergency_right_tv,""))
                    }
                    return false
                }
            })
        }
        // Registered in both modes, although list mode sets the delete icon gone.
        helper?.addOnClickListener(R.id.protection_emergency_root_rl)
        helper?.addOnClickListener(R.id.protection_emergency_delete_iv)
    }
}
