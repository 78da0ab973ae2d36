/*
 * Lists alarm contacts, showing each name and phone number and reporting taps on the phone row
 * through the base adapter's child-click mechanism.
 */
package com.tuya.smart.homearmed.protection.adapter

import com.tuya.smart.homearmed.base.widget.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean

class CallEmergencyAdapter(list: List<AlarmContactBean>?) : BaseQuickAdapter<AlarmContactBean,BaseViewHolder>(R.layout.protection_item_call_phone_layout,list){

    override fun convert(helper: BaseViewHolder?, item: AlarmContactBean) {
        helper?.run {
            setText(R.id.homepage_item_username_tv,item.name)
            //phone
            if(item.areaCode.isNullOrEmpty()){
                setText(R.id.homepage_item_phone_tv,item.phone)
            }else{
                setText(R.id.homepage_item_phone_tv,item.areaCode +"-" + item.phone)
            }
            addOnClickListener(R.id.homepage_alarm_phone_rl)
        }
    }

}
