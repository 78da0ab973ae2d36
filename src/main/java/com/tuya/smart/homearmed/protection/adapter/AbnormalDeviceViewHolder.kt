/*
 * Holds the icon and two text views of one abnormal-device row, looked up once at construction so
 * each bind reuses them.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.homearmed.protection.R

class AbnormalDeviceViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
    val iconIv: SimpleDraweeView = itemView.findViewById(R.id.mAbnormalDevIconIv)
    val nameTv:TextView=itemView.findViewById(R.id.mAbnormalDevNameTv)
    val stateTv:TextView=itemView.findViewById(R.id.mAbnormalDevStateTv)
}
