/*
 * Wraps the home SDK lightning activator as an ITyLightningSearchManager. Stop and cancel pass
 * straight through. Each device the search finds is looked up by ActiveInteractor for product
 * details, and then reported to the caller. Data flows from the SDK listener through
 * fetchProductInfo into a ProductInfoCallback, which answers the caller's IDataResponse on both
 * success and failure.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator
import com.tuya.smart.home.sdk.api.ITuyaLightningSearchListener
import com.tuya.smart.home.sdk.bean.LightningSearchBean

class LightningSearchManager : ITyLightningSearchManager {
    /**
     * Created once per manager, so stopSearch and cancelSearch act on the same activator that
     * startSearch used.
     */
    private val activator: ITuyaLightningActivator = TuyaHomeSdk.getActivatorInstance().newLightningActivator()
    private val productInfoLoader = ActiveInteractor()
    override fun stopSearch() {
        activator.stopSearch()
    }

    override fun startSearch(devList: List<String>, timeout: Long, offset: Long, response: IDataResponse<SearchDeviceInfoBean>) {
        activator.startSearch(devList, timeout, offset, object : ITuyaLightningSearchListener {
            override fun onSearchResponse(lightningSearchBean: LightningSearchBean?) {
                // Null beans are dropped, so response is never called for them.
                lightningSearchBean?.let {
                    fetchProductInfo(it, response)
                }
            }
        })
    }

    private fun fetchProductInfo(lightningSearchBean: LightningSearchBean, iDataResponse: IDataResponse<SearchDeviceInfoBean>) {
        val searchDeviceInfoBean = SearchDeviceInfoBean()
        searchDeviceInfoBean.lightningSearchBean = lightningSearchBean
        // Each found device gets its own lookup, keyed by pid, uuid and mac, and its own callback
        // and bean, so results for different devices don't mix.
        productInfoLoader.getProductInfo(lightningSearchBean.pid, lightningSearchBean.uuid, lightningSearchBean.mac, ProductInfoCallback(iDataResponse, searchDeviceInfoBean))
    }

    override fun cancelSearch(lightningSearchBeanList: List<LightningSearchBean>) {
        // An empty list is skipped, so cancel is only called with at least one device.
        lightningSearchBeanList.takeIf { it.isNotEmpty() }?.let {
            activator.cancel(it)
        }
    }

    private class ProductInfoCallback(
            private val iDataResponse: IDataResponse<SearchDeviceInfoBean>,
            private val searchDeviceInfoBean: SearchDeviceInfoBean
    ) : Business.ResultListener<ProductInfoBean> {
        /**
         * A failed lookup still reports the device, just without icon and name.
         */
        override fun onFailure(businessResponse: BusinessResponse, t: ProductInfoBean?, errorMsg: String?) {
            iDataResponse.onResponse(searchDeviceInfoBean)
        }

        override fun onSuccess(businessResponse: BusinessResponse, t: ProductInfoBean?, errorMsg: String?) {
            // A null product leaves icon and name unset, but the device is still reported.
            t?.let {
                searchDeviceInfoBean.icon = it.icon
                searchDeviceInfoBean.name = it.name
            }
            iDataResponse.onResponse(searchDeviceInfoBean)
        }
    }

}
