/*
 * Binds a sectioned device list for mode settings: a tip header, top rows with a product name and
 * checkbox, device rows under them, and a bottom row, each chosen by view type. convert does a
 * full bind from the bean's flags. convertPayloads redraws only the checkbox and the name color
 * when a row is notified with one of the two payload strings in the companion object. Both paths
 * draw the checkbox the same way: when checked, the green gateway icon is passed to
 * ImageTintHelper with theme color m1; when unchecked, the unselected icon is set.
 */
package com.tuya.smart.homearmed.protection.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.common.light.ImageTintHelper
import com.tuya.smart.homearmed.base.widget.adapter.BaseMultiItemQuickAdapter
import com.tuya.smart.homearmed.base.widget.adapter.BaseViewHolder
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean

class ModeSettingDeviceListAdapter(list: MutableList<ModeSettingDeviceTypeBean>?) : BaseMultiItemQuickAdapter<ModeSettingDeviceTypeBean, BaseViewHolder>(list) {

    companion object {
        /**
         * Payload that makes convertPayloads redraw only the checkbox of a type 1 row.
         */
        const val CHANGE_MIDDLEVIEW_STATUS = "changeSelectedStatus"
        /**
         * Payload that makes convertPayloads redraw the checkbox and name color of a type 0 row.
         */
        const val CHANGE_TOPVIEW_STATUS = "changeZigbeeNameStatus"
    }

    /**
     * View types map to layouts: 3 is the tip header, 0 a top row, 1 a device row and 2 the bottom
     * row.
     */
    init {
        addItemType(3, R.layout.protection_item_device_list_top_tip)
        addItemType(0, R.layout.protection_item_device_list_top)
        addItemType(1, R.layout.protection_item_mode_setting_device)
        addItemType(2, R.layout.protection_item_device_list_bottom)
    }

    override fun convert(helper: BaseViewHolder?, item: ModeSettingDeviceTypeBean?) {
        // Runs through a safe call before the null check, so a child click on the row root is
        // registered for every view type whenever helper is present.
        helper?.addOnClickListener(R.id.protection_device_root_rl)
        helper ?: return
        // Type 2 has no branch, so the bottom row keeps its layout exactly as inflated.
        when (helper.itemViewType) {
            0 -> {
                item?.let {
                    helper?.setText(R.id.protection_dialog_device_name_tv, it.productName)
                    helper.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv).setImageURI(it.deviceUrl)
                    // The checkbox is always shown on a top row; only its image depends on
                    // isCheck.
                    helper?.setVisible(R.id.protection_dialog_device_checked, true)
                    if (it.isCheck){
                        val imageView:ImageView = helper.getView<ImageView>(R.id.protection_dialog_device_checked)
                        ImageTintHelper.tintImage(imageView,mContext, R.mipmap.protection_ic_gateway_green, R.color.ty_theme_color_m1)
                    }else{
                        helper?.setImageResource(R.id.protection_dialog_device_checked,R.mipmap.protection_ic_unselected)
                    }
                    // Name color of a top row: with sub devices it is n1 when all of them are
                    // unselected and n6 otherwise; without sub devices it is always n1. The cut
                    // line shows only when there are sub devices.
                    if (it.hasSubDevice) {
                        helper?.setVisible(R.id.view_cut_line, true)
                        if (it.isAllSubDeviceUnSelected) {
                            helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n1))
                        } else {
                            helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n6))
                        }
                    } else {
                        helper?.setVisible(R.id.view_cut_line, false)
                        helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n1))
                    }
                }
            }

            1 -> {
                item?.let {
                    helper?.getView<SimpleDraweeView>(R.id.protection_dialog_device_avater_iv)?.setImageURI(it.deviceUrl)
                    helper?.setText(R.id.protection_dialog_device_name_tv, it.deviceName)
                    //固定的设备没有勾选框，只显示名称
                    if (it.isFixed) {
                        helper?.setVisible(R.id.protection_dialog_device_checked, false)
                        // Fixed rows ignore isCheck and get name color n6, while selectable rows
                        // get n1.
                        helper?.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n6))
                    } else {
                        helper?.setVisible(R.id.protection_dialog_device_checked, true)
                        helper?.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n1))
                        if (it.isCheck) {
                            val imageView:ImageView = helper.getView<ImageView>(R.id.protection_dialog_device_checked)
                            ImageTintHelper.tintImage(imageView,mContext, R.mipmap.protection_ic_gateway_green, R.color.ty_theme_color_m1)
                        } else {
                            helper?.setImageResource(R.id.protection_dialog_device_checked, R.mipmap.protection_ic_unselected)
                        }
                    }
                }
            }

            3 -> {
                // The tip header needs a non-null item, because the !! throws otherwise.
                // isBottomTitle picks the default-selected text; otherwise the selected text is
                // shown.
                var isTip = item?.isBottomTitle!!
                if (isTip){
                    helper?.setText(R.id.tv_name,R.string.hs_home_security_mode_sensors_defualt_selected)
                }else{
                    helper?.setText(R.id.tv_name,R.string.home_security_mode_sensors_selected)
                }
            }
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: ModeSettingDeviceTypeBean?, payloads: MutableList<Any>) {
        // Only the first payload is read, and it is cast to String, so a payload of another type
        // throws ClassCastException. An empty list leaves the row untouched here.
        if (payloads.size > 0) {
            val payload = payloads[0] as String
            // A string that matches neither constant changes nothing.
            when (payload) {
                CHANGE_MIDDLEVIEW_STATUS -> {
                    // Only type 1 rows react, and only their checkbox image is redrawn; the name,
                    // avatar and color are not rebound.
                    when (helper.itemViewType) {
                        1 -> {
                            item?.let {
                                //固定的设备没有勾选框，只显示名称
                                if (it.isFixed) {
                                } else {
                                    if (it.isCheck) {
                                        val imageView:ImageView = helper.getView<ImageView>(R.id.protection_dialog_device_checked)
                                        ImageTintHelper.tintImage(imageView, mContext, R.mipmap.protection_ic_gateway_green, R.color.ty_theme_color_m1)
                                    } else {
                                        helper?.setImageResource(R.id.protection_dialog_device_checked, R.mipmap.protection_ic_unselected)
                                    }
                                }
                            }
                        }
                    }
                }
                CHANGE_TOPVIEW_STATUS -> {
                    when (helper.itemViewType) {
                        0 -> {
                            item?.let {
                                // Follows the same rules as the full bind of a type 0 row, but the
                                // cut line and product name are not updated. A change in
                                // hasSubDevice therefore needs a full rebind to show or hide the
                                // line.
                                if (it.isCheck) {
                                    val imageView:ImageView = helper.getView<ImageView>(R.id.protection_dialog_device_checked)
                                    ImageTintHelper.tintImage(imageView, mContext, R.mipmap.protection_ic_gateway_green,R.color.ty_theme_color_m1)
                                } else {
                                    helper?.setImageResource(R.id.protection_dialog_device_checked, R.mipmap.protection_ic_unselected)
                                }
                                if (it.hasSubDevice) {
                                    if (it.isAllSubDeviceUnSelected) {
                                        helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n1))
                                    } else {
                                        helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n6))
                                    }
                                } else {
                                    helper.setTextColor(R.id.protection_dialog_device_name_tv, ContextCompat.getColor(mContext, R.color.ty_theme_color_b3_n1))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
