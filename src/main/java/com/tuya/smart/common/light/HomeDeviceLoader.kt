/*
 * Returns the devices of a home whose product category is "sp", ordered by homeDisplayOrder. An
 * unknown home or a missing device list yields an empty list.
 */
package com.tuya.smart.common.light

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

object HomeDeviceLoader {
    fun getSortedCategoryDevices(homeId: Long): List<DeviceBean> {
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)

        return homeBean?.deviceList?.filter {
            it.productBean.category == "sp"
        }?.sortedWith(DisplayOrderComparator()) ?: arrayListOf()
    }

    class DisplayOrderComparator : Comparator <DeviceBean> {
        override fun compare(o1: DeviceBean, o2: DeviceBean): Int {
            // Ordering of the possibly null display orders is left to compareNullable.
            return compareNullable(o1.homeDisplayOrder, o2.homeDisplayOrder)
        }
    }
}
