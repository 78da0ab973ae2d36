/*
 * Builds an AbnormalDeviceBean for each offline device in a home, each labelled with the given
 * offlineName.
 */
package com.tuya.smart.common.light

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.homearmed.protection.bean.AbnormalDeviceBean
import com.tuya.smart.sdk.bean.DeviceBean

object OfflineDeviceCollector {

    fun getOfflineDevices(homeId: Long, offlineName: String): ArrayList<AbnormalDeviceBean> {

        var offlineDeviceList = arrayListOf<AbnormalDeviceBean>()
        // Reads the SDK's device list for homeId and skips online devices; a home with no offline
        // devices yields an empty list.
        val deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        for (bean in deviceList) {
            if (!bean.isOnline) {
                offlineDeviceList.add(AbnormalDeviceBean(
                    bean.devId,
                    bean.iconUrl,
                    bean.name,
                    offlineName))
            }
        }
        return offlineDeviceList
    }
}
