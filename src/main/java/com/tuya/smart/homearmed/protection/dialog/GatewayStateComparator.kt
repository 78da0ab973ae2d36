/*
 * Orders home state beans by their state value, largest first, so higher states come ahead of
 * lower ones in the list.
 */
package com.tuya.smart.homearmed.protection.dialog

import com.tuya.smart.optimus.security.base.api.bean.armed.HomeStateBean

object GatewayStateComparator : Comparator<HomeStateBean> {
    override fun compare(o1: HomeStateBean, o2: HomeStateBean): Int {
        //按状态值从大到小排序
        return when {
            o1.state.toInt() > o2.state.toInt() -> -1
            o1.state == o2.state -> 0
            else -> 1
        }
    }
}
