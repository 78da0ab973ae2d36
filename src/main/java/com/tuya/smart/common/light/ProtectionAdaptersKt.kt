/*
 * Factory functions that each pass their arguments unchanged to one adapter constructor and return
 * the new adapter. Some take an ArrayList rather than a List, so callers must supply that concrete
 * type.
 */
package com.tuya.smart.common.light

import android.content.Context

import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity
import com.tuya.smart.homearmed.protection.adapter.AbnormalDeviceAdapter
import com.tuya.smart.homearmed.protection.adapter.AlarmExpendMsgAdapter
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter
import com.tuya.smart.homearmed.protection.adapter.BypassDevicesAdapter
import com.tuya.smart.homearmed.protection.adapter.GatewayStateAdapter
import com.tuya.smart.homearmed.protection.adapter.ModeSettingDeviceListAdapter
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean

import java.util.ArrayList

fun newArmedModeContactsAdapter(type: Int, data: List<EmergencyContactBean>): ArmedModeContactsAdapter {
  // type is passed through as given; no range is checked here.
  return ArmedModeContactsAdapter(type, data)
}
fun newModeSettingDeviceListAdapter(data: ArrayList<ModeSettingDeviceTypeBean>): ModeSettingDeviceListAdapter {
  return ModeSettingDeviceListAdapter(data)
}
fun newBypassDevicesAdapter(data: ArrayList<AbnormalDeviceBean>): BypassDevicesAdapter {
  return BypassDevicesAdapter(data)
}
/**
 * Only this factory also takes a Context, which is passed first to the adapter constructor.
 */
fun newGatewayStateAdapter(context: Context, gatewayList: ArrayList<HomeStateBean>): GatewayStateAdapter {
  return GatewayStateAdapter(context, gatewayList)
}
/**
 * Accepts a mixed list of MultiItemEntity items rather than one bean type.
 */
fun newAlarmExpendMsgAdapter(data: List<MultiItemEntity>): AlarmExpendMsgAdapter {
  return AlarmExpendMsgAdapter(data)
}
/**
 * Takes the same AbnormalDeviceBean list type as newBypassDevicesAdapter but builds a different
 * adapter.
 */
fun newAbnormalDeviceAdapter(data: ArrayList<AbnormalDeviceBean>): AbnormalDeviceAdapter {
  return AbnormalDeviceAdapter(data)
}
