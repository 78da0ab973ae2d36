/*
 * Adapts the platform's mesh-creation result to an IDataCallBack, passing a created mesh on
 * unchanged and forwarding an error's code and message as received.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.bean.BlueMeshBean

class CreateMeshCallback(private val callBack: IDataCallBack<BlueMeshBean>) :
    ITuyaResultCallback<BlueMeshBean> {
    override fun onSuccess(blueMeshBean: BlueMeshBean) {
        val message = "createMesh success id:" + blueMeshBean.meshId + " name\uff1a" + blueMeshBean.name
        callBack.onSuccess(blueMeshBean)
    }

    override fun onError(errorCode: String, errorMsg: String) {
        val message = "createMesh fail: " + errorCode + "; " + errorMsg
        callBack.onError(errorCode, errorMsg)
    }
}
