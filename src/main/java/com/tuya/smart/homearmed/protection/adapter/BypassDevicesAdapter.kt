/*
 * Lists bypassed devices with BaseQuickAdapter, binding each AbnormalDeviceBean's icon URL, device
 * name and room name into the bypass item layout. The list may be null and is handed to the base
 * adapter as is.
 */
package com.tuya.smart.homearmed.protection.adapter

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.homearmed.base.widget.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean

/**
 *     description : Bypassed 已经设置旁路的设备
 *
 */
class BypassDevicesAdapter( list: List<AbnormalDeviceBean>?):BaseQuickAdapter<AbnormalDeviceBean, BaseViewHolder>(R.layout.protection_item_device_bypass,list){

    override fun convert(helper: BaseViewHolder?, item: AbnormalDeviceBean) {
        helper?.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv)?.setImageURI(item.iconUrl)
        helper?.setText(R.id.protection_dialog_device_name_tv,item.deviceName)
        helper?.setText(R.id.protection_dialog_device_room_tv,item.roomName)
    }

}
