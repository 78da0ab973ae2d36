/*
 * Searches the local network for gateways and reports each newly seen one as a
 * SearchDeviceInfoBean. startSearch registers a listener on a new SDK searcher. The listener drops
 * null beans and gateway ids it has already seen, then calls fetchProductInfo. That method asks
 * ActiveInteractor for product details and responds whether the request succeeds or fails.
 * stopSearch unregisters the listener from the searcher kept by the latest startSearch call.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.IGwSearchListener
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher

class GatewaySearcher : ITyLocalNetworkSearchManager {

    private var searcher: ITuyaGwSearcher? = null
    /**
     * Keyed by gwId and never cleared here, so a gateway is reported once per instance, even
     * across stop and restart.
     */
    private val foundGateways = hashMapOf<String, HgwBean>()

    override fun stopSearch() {
        searcher?.unRegisterGwSearchListener()
    }

    override fun startSearch(response: IDataResponse<SearchDeviceInfoBean>) {
        val searcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher()
        searcher.registerGwSearchListener(object : IGwSearchListener {
            override fun onDevFind(bean: HgwBean?) {
                // Recording the id before the network call means a second sighting while the
                // request is pending is also ignored.
                if (bean != null && foundGateways[bean.gwId] == null) {
                    foundGateways[bean.gwId] = bean
                    fetchProductInfo(bean, response)
                }
            }
        })
        this.searcher = searcher
    }

    private fun fetchProductInfo(bean: HgwBean, response: IDataResponse<SearchDeviceInfoBean>) {
        val result = SearchDeviceInfoBean().apply {
            hgwBean = bean
        }

        ActiveInteractor().getProductInfo(bean.getProductKey(), bean.getGwId(), null, object: Business.ResultListener<ProductInfoBean> {
            override fun onFailure(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {
                // On failure the gateway is still reported, with only hgwBean set.
                response.onResponse(result)
            }

            override fun onSuccess(businessResponse: BusinessResponse, productInfoBean: ProductInfoBean?, apiName: String?) {

                // A null product body on success leaves icon and name unset, as in the failure
                // case.
                productInfoBean?.run {
                    result.icon = icon
                    result.name = name
                }

                response.onResponse(result)
            }
        })
    }
}
