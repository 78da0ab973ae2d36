/*
 * RecyclerView adapter for HomeStateBean entries that holds only device ids and state strings.
 * Icon, name and room are looked up for each bind from the TuyaHomeSdk data instance by device id.
 * The state string then selects which of four indicator views are shown. The context is kept for
 * tinting the icon in one state.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.common.light.ImageTintHelper
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean
import java.util.ArrayList

class GatewayStateAdapter(var context: Context,var data:ArrayList<HomeStateBean>) :RecyclerView.Adapter<GatewayStateViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatewayStateViewHolder {
        val itemView= LayoutInflater.from(parent.context).inflate(R.layout.protection_layout_item_gateway,parent,false)
        return GatewayStateViewHolder(itemView)
    }

    override fun getItemCount()=data.size

    override fun onBindViewHolder(holder: GatewayStateViewHolder, position: Int) {
        // A device missing from the SDK data yields null, which leaves the icon URL and name null
        // instead of throwing.
        val deviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(data[position].deviceId)
        holder.iconIv.setImageURI(deviceBean?.iconUrl)
        holder.nameTv.text=deviceBean?.name
        val roomBean=TuyaHomeSdk.getDataInstance().getDeviceRoomBean(data[position].deviceId)
        // The room label is hidden when there is no room or its name is null or empty; the text is
        // assigned either way.
        if(roomBean?.name.isNullOrEmpty()){
            holder.roomTv.visibility=View.GONE
        } else{
            holder.roomTv.visibility=View.VISIBLE
        }
        holder.roomTv.text=roomBean?.name
        // Each known state sets all four indicators. "0" shows offline text plus the plaint icon.
        // "1" shows only the icon. "-1" shows only the progress bar. "-2" shows only the white
        // image. Any other string changes none of them, so a recycled row keeps its previous
        // indicators.
        when(data[position].state){
            "0" -> {
                holder.offLineTv.visibility=View.VISIBLE
                holder.offLineIv.visibility=View.VISIBLE
                holder.statePb.visibility=View.INVISIBLE
                holder.whiteIv.visibility=View.INVISIBLE
                holder.offLineIv.setImageResource(R.mipmap.protection_ic_plaint)
            }
            "1" -> {
                holder.offLineTv.visibility=View.GONE
                holder.offLineIv.visibility=View.VISIBLE
                holder.statePb.visibility=View.INVISIBLE
                holder.whiteIv.visibility=View.INVISIBLE
                // The green gateway image is tinted with the theme color m1 before being shown.
                ImageTintHelper.tintImage(holder.offLineIv, context, R.mipmap.protection_ic_gateway_green,
                        R.color.ty_theme_color_m1)
            }
            "-1" -> {
                holder.offLineTv.visibility=View.GONE
                holder.offLineIv.visibility=View.INVISIBLE
                holder.statePb.visibility=View.VISIBLE
                holder.whiteIv.visibility=View.INVISIBLE
            }
            "-2" -> {
                holder.offLineTv.visibility=View.GONE
                holder.offLineIv.visibility=View.INVISIBLE
                holder.statePb.visibility=View.INVISIBLE
                holder.whiteIv.visibility=View.VISIBLE
            }
        }
    }

}
