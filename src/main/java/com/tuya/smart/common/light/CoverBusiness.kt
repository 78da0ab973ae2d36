/*
 * Sends a request for camera cover data to the network layer. The request carries a group id and a
 * list of device ids, and the response is parsed into a list of CoverBean.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.homearmed.data.bean.CoverBean

class CoverBusiness : Business(){

    fun fetchCovers(gid: Long, devId: java.util.ArrayList<String>, listener: ResultListener<java.util.ArrayList<CoverBean>>) {
        val params: TuyaApiParams = ApiParams("tuya.m.security.camera.cover.get", "1.0")
        params.setGid(gid)
        params.putPostData("devIds", devId)
        // The response is parsed as an array of CoverBean and passed to the listener.
        asyncArrayList(params, CoverBean::class.java, listener)
    }
}
