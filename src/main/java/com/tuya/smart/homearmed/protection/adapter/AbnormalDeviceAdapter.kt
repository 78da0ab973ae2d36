/*
 * RecyclerView adapter that shows one row per AbnormalDeviceBean in the mutable data list. Each
 * row inflates the abnormal-device item layout into an AbnormalDeviceViewHolder and fills its icon
 * and two text views. The list is read on each call, so a caller that changes data must notify the
 * adapter itself.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import java.util.ArrayList

class AbnormalDeviceAdapter(var data:ArrayList<AbnormalDeviceBean>) :RecyclerView.Adapter<AbnormalDeviceViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbnormalDeviceViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.protection_layout_item_abnormal_devices,parent,false)
        return AbnormalDeviceViewHolder(itemView)
    }

    override fun getItemCount()=data.size

    override fun onBindViewHolder(holder: AbnormalDeviceViewHolder, position: Int) {
        val bean=data[position]
        holder.iconIv.setImageURI(bean.iconUrl)
        holder.nameTv.text=bean.deviceName
        // The view held as stateTv receives the room name, not any state value.
        holder.stateTv.text=bean.roomName
    }

}
