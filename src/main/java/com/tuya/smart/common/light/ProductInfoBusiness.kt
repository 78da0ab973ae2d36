/*
 * Asks the server for product details of a scanned Bluetooth device. It sends the
 * tuya.m.product.info.get call, version 1.0, with a session through the Business base class. The
 * parsed TyNewProductInfo, or an error, is delivered to the listener asynchronously.
 */
package com.tuya.smart.common.light

import android.text.TextUtils

import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class ProductInfoBusiness : Business() {
    fun fetchProductInfo(scanDeviceBean: ScanDeviceBean, listener: Business.ResultListener<TyNewProductInfo>) {
        val apiParams: TuyaApiParams = ApiParams(
            "tuya.m.product.info.get",
            "1.0"
        )
        apiParams.isSessionRequire = true
        // productId is sent only when it is non-empty.
        if (!TextUtils.isEmpty(scanDeviceBean.productId)) {
            apiParams.putPostData("productId", scanDeviceBean.productId)
        }
        // Exactly one device identifier carries a value: a non-empty MAC is sent with an empty
        // uuid, otherwise the uuid is sent with an empty mac.
        if (!TextUtils.isEmpty(scanDeviceBean.mac)) {
            apiParams.putPostData("uuid", "")
            apiParams.putPostData("mac", scanDeviceBean.mac)
        } else {
            apiParams.putPostData("uuid", scanDeviceBean.uuid)
            apiParams.putPostData("mac", "")
        }
        asyncRequest(apiParams, TyNewProductInfo::class.java, listener)
    }
}
