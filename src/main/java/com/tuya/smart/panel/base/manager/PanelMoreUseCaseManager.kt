/*
 * Collects the data and settings behind a device panel's "more" screen and passes them to callers.
 * Each public method hands its request to one of four helper objects created in init. Most methods
 * turn that helper's listener into the caller's ITuyaResultCallback, so callers always see one
 * callback style. Results arrive later through callbacks, and a null callback simply drops them.
 * destroy tears down the share, details and switch helpers.
 */
package com.tuya.smart.panel.base.manager

import android.content.Context
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.common.light.CloudShareTypeRequest
import com.tuya.smart.common.light.PanelMoreRepositoryImpl
import com.tuya.smart.common.light.ShareRemoveRequest
import com.tuya.smart.common.light.ThirdControlManager
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.api.IPanelMoreUseCase
import com.tuya.smart.panel.base.bean.ShareInfoBean
import com.tuya.smart.panel.base.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * UseCaseManager
 */
internal open class PanelMoreUseCaseManager(ctx: Context) : IPanelMoreUseCase {

    /**
     * Set once in init from the constructor argument and passed only to the items helper when it
     * loads config.
     */
    private lateinit var mContext: Context
    private var itemsUseCase: PanelMoreRepositoryImpl
    private var shareUseCase: ShareRemoveRequest
    private val detailsUseCase: CloudShareTypeRequest
    private val switchUseCase: ThirdControlManager


    /**
     * Each instance creates its own helpers here, so destroy only affects this instance's set.
     */
    init {
        itemsUseCase = PanelMoreRepositoryImpl()
        shareUseCase = ShareRemoveRequest()
        detailsUseCase = CloudShareTypeRequest()
        switchUseCase = ThirdControlManager()
        this.mContext = ctx
    }


    open fun queryMoreItems(
        devId: String,
        panelCategoryCode: String?,
        source: String?,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    ) {
        // The config load receives the caller's callback directly, with no adapter around it,
        // unlike the other queries.
        itemsUseCase.loadConfig(
            mContext,
            devId,
            panelCategoryCode,
            source,
            callback
        )
    }

    open fun queryShareInfo(
        devId: String,
        callback: ITuyaResultCallback<ShareInfoBean>?
    ) {
        shareUseCase.requestShareInfo(devId, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(businessResponse: BusinessResponse?, shareInfoBean: ShareInfoBean?, s: String?) {
                // Failure maps the BusinessResponse's error code and message to onError; when the
                // response is null, both arguments become null.
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            // The payload may be null and is forwarded unchanged.
            override fun onSuccess(businessResponse: BusinessResponse?, data: ShareInfoBean?, s: String?) {
                callback?.onSuccess(data)
            }

        })
    }


    open fun queryDetails(
        devId: String,
        callback: ITuyaResultCallback<Map<String, Any>>?
    ) {
        // Uses the same adapter pattern as queryShareInfo, but the payload is the raw map returned
        // by the share-type request.
        detailsUseCase.requestShareType(devId, object : Business.ResultListener<Map<String, Any>> {

            override fun onFailure(businessResponse: BusinessResponse?, map: Map<String, Any>?, s: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, map: Map<String, Any>?, s: String?) {
                callback?.onSuccess(map)
            }

        })
    }

    open fun queryShareInfoById(id: Long, callback: ITuyaResultCallback<ShareInfoBean>?) {
        // Looks up share info by numeric id rather than device id, using the same share helper and
        // the same error mapping.
        shareUseCase.requestShareInfoById(id, object : Business.ResultListener<ShareInfoBean> {
            override fun onFailure(businessResponse: BusinessResponse?, shareInfoBean: ShareInfoBean?, s: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, data: ShareInfoBean?, s: String?) {
                callback?.onSuccess(data)
            }

        })
    }

    open fun queryCount(devId: String,callback: ITuyaResultCallback<Int>?) {
        // The wrapper only relays results: both success and error pass through unchanged.
        switchUseCase.getControlCount(devId, object : ITuyaResultCallback<Int> {
            override fun onSuccess(result: Int?) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    open fun setSwitch(
        devId: String,
        status: Boolean,
        switchType: PanelMoreUseCaseManager.SwitchType,
        callback: ITuyaResultCallback<UpdateOffLineBean>?
    ) {
        // OFFLINE_REMIND is the only value, so this single branch covers every call; any new
        // SwitchType value would get no branch here.
        when (switchType) {
            PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND -> {
                // status is sent as the device's new offline-reminder on/off state.
                switchUseCase.updateOffLineStatus(devId, status, object : UploadOffLineStatusListener {
                    override fun onUploadSuccess(updateOffLineBean: UpdateOffLineBean?) {
                        callback?.onSuccess(updateOffLineBean)
                    }

                    // The failure listener supplies only a Boolean, so the caller receives onError
                    // with empty code and message strings.
                    override fun onUploadFailure(result: Boolean) {
                        callback?.onError("", "");
                    }


                })
            }
        }
    }


    /**
     * Releases the details, share and switch helpers in that order.
     */
    open fun destroy() {
        detailsUseCase?.onDestroy()
        shareUseCase?.onDestroy()
        switchUseCase?.destroy()
    }


    /**
     * Picks which switch setSwitch updates; type holds each value's string key, for example
     * "offline_remind" for OFFLINE_REMIND.
     */
    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind"),
    }
}
