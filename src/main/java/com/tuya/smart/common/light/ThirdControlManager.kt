/*
 * Fetches third control entries, turns them into display beans and keeps only those the given
 * device supports; it also fronts support checks, control counts and offline-status calls.
 * loadThirdControls passes the server list through convertInnerBeans, which copies fields and may
 * append client, app, home and language parameters to each URL. It then applies filterByAttribute,
 * which tests one bit of the device's attribute mask per entry. The other methods forward to the
 * business objects or the offline interactor, wrapping callbacks in small adapters, and destroy
 * tears down both business objects and cancels repository requests.
 */
package com.tuya.smart.common.light

import android.net.Uri
import android.text.TextUtils
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.panel.R
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean
import com.tuya.smart.panel.base.interactor.OffLineInteractor
import com.tuya.smart.panel.base.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.base.interactor.repository.OfflineStatusRepository
import java.util.Locale

class ThirdControlManager {
    val thirdControlBusiness = CloudShareTypeRequest()
    val offlineStatusRepository: OfflineStatusRepository = OfflineStatusRepositoryImpl()
    /**
     * The interactor wraps the same repository instance whose requests destroy cancels.
     */
    val offLineInteractor: OffLineInteractor = OfflineStatusInteractor(offlineStatusRepository)
    val lightBusiness = LightBusiness()
    /**
     * The query is not scoped to devId; the full list is filtered locally after conversion, and a
     * failure forwards the response's error code and message.
     */
    fun loadThirdControls(devId: String, callback: ITuyaResultCallback<List<ThirdControlBean>>?) {
        thirdControlBusiness?.queryThirdControls(object : Business.ResultListener<ArrayList<ThirdControlInnerBean>> {
            override fun onSuccess(businessResponse: BusinessResponse, list: ArrayList<ThirdControlInnerBean>?, s: String?) {
                val list = convertInnerBeans(list)
                callback?.onSuccess(filterBeans(devId, list))
            }

            override fun onFailure(businessResponse: BusinessResponse, list: ArrayList<ThirdControlInnerBean>?, s: String?) {
                callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
            }
        })
    }

    /**
     * Returns an empty list, not null, when the device is unknown.
     */
    fun filterBeans(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): MutableList<ThirdControlBean>? {
        return filterByAttribute(devId, thirdControlBeans)
    }

    /**
     * A null list yields an empty result and null items are skipped, so output order matches the
     * input minus its nulls.
     */
    private fun convertInnerBeans(list: ArrayList<ThirdControlInnerBean>?): ArrayList<ThirdControlBean> {
        val out = arrayListOf<ThirdControlBean>()
        list ?: return out
        for (item in list) {
            item ?: continue
            val bean = ThirdControlBean()
            bean.attributeKey = item.attributeKey
            bean.attributeSign = item.attributeSign
            bean.icon = item.iconV2
            bean.id = item.id
            bean.remark = item.remark
            // Entries flagged for processing get clientId, appId, homeId and lang query parameters
            // appended in that order; all others keep their URL unchanged.
            if (item.isIsNeedDeal) {
                val builder = Uri.parse(item.url).buildUpon()
                // Stays 0 when no family service is found under that name.
                var familyId = 0L
                val familyService = ServiceLocator.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?
                familyService?.let {
                    familyId = it.getCurrentHomeId()
                }
                builder.appendQueryParameter("clientId", TuyaSdkConfig.clientId)
                    .appendQueryParameter("appId", ServiceLocator3.getApplication().resources.getInteger(R.integer.appId).toString())
                    .appendQueryParameter("homeId", familyId.toString())
                    .appendQueryParameter("lang", Locale.getDefault().language)
                bean.url = builder.build().toString()
            } else {
                bean.url = item.url
            }
            bean.group = item.group
            out.add(bean)
        }
        return out
    }

    fun checkSupported(devId: String?, callback: ITuyaResultCallback<Boolean>?) {
        // A null or empty id returns without invoking the callback.
        if (TextUtils.isEmpty(devId)) return
        lightBusiness?.checkSupported(devId, BooleanResultAdapter(callback))
    }

    /**
     * Keeps an entry when bit attributeSign of the device attribute is set: sign 3 gives mask 8,
     * so attribute 10 (binary 1010) keeps it and attribute 5 (0101) drops it.
     */
    private fun filterByAttribute(devId: String, list: ArrayList<ThirdControlBean>): MutableList<ThirdControlBean> {
        val validList = mutableListOf<ThirdControlBean>()
        // An id unknown to the SDK's data instance gives an empty list.
        val deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId) ?: return validList
        for (i in list.indices) {
            val bean = list[i]
            val attribute = 1L shl bean.attributeSign
            if (deviceBean.attribute and attribute != 0L) {
                validList.add(bean)
            }
        }
        return validList
    }

    fun isSupportOffLine(devId: String?, callback: OffLineInteractor.IsSupportOffLineCallback) {
        offLineInteractor?.isSupportOffline(devId, callback)
    }

    fun getOffLineStatus(devId: String, callback: OffLineInteractor.OffLineStatusCallback) {
        offLineInteractor?.getOfflineStatus(devId, OffLineStatusCallbackWrapper(callback))
    }

    /**
     * A null listener is allowed; the wrapper then ignores both outcomes.
     */
    fun updateOffLineStatus(devId: String, status: Boolean, listener: UploadOffLineStatusListener?) {
        offLineInteractor?.updateOfflineStatus(devId, status, UpdateOfflineStatusWrapper(listener))
    }

    fun getControlCount(devId: String, callback: ITuyaResultCallback<Int>?) {
        thirdControlBusiness?.getControlCount(devId, IntegerResultAdapter(callback))
    }

    /**
     * Tears down both business objects and cancels repository requests.
     */
    fun destroy() {
        lightBusiness?.onDestroy()
        thirdControlBusiness?.onDestroy()
        offlineStatusRepository?.cancelRequests()
    }

    private class OffLineStatusCallbackWrapper(val callback: OffLineInteractor.OffLineStatusCallback) : OffLineInteractor.OffLineStatusCallback {
        override fun onOfflineStatus(status: Boolean) {
            callback.onOfflineStatus(status)
        }
    }

    private class UpdateOfflineStatusWrapper(val listener: UploadOffLineStatusListener?): OffLineInteractor.UpdateOfflineStatusListener {
        override fun onUpdateSuccess(updateOffLineBean: UpdateOffLineBean) {
            listener?.onUploadSuccess(updateOffLineBean)
        }

        override fun onUpdateFailure(status: Boolean) {
            listener?.onUploadFailure(status)
        }

    }

    /**
     * On failure, a null response passes a null code and message to the callback.
     */
    private class BooleanResultAdapter(private val callback: ITuyaResultCallback<Boolean>?) :
        Business.ResultListener<Boolean?> {
        override fun onSuccess(response: BusinessResponse?, b: Boolean?, s: String?) {
            callback?.onSuccess(b)
        }

        override fun onFailure(response: BusinessResponse?, b: Boolean?, s: String?) {
            callback?.onError(response?.errorCode, response?.errorMsg)
        }

    }

    /**
     * Passes the possibly null result straight through; the error string is ignored on both paths.
     */
    private class IntegerResultAdapter(private val callback: ITuyaResultCallback<Int>?) : Business.ResultListener<Int> {
        override fun onFailure(businessResponse: BusinessResponse, result: Int?, error: String?) {
            callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
        }

        override fun onSuccess(businessResponse: BusinessResponse, result: Int?, error: String?) {
            callback?.onSuccess(result)
        }

    }
}
