/*
 * Handles the reply to one home's mesh list request. The first listed mesh goes to the waiting
 * callback. An empty list instead creates a mesh under the stored name, and that result reaches
 * the same callback through CreateMeshCallback.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.tuya.smart.sdk.bean.BlueMeshBean

class MeshListCallback(
    private val callBack: IDataCallBack<BlueMeshBean>,
    private val homeId: Long,
    private val meshName: String
) : IRequestMeshListCallback {


    override fun onError(errorCode: String, errorMsg: String) {
        val message = "requestMeshList fail: " + errorCode + "; " + errorMsg
        callBack.onError(errorCode, errorMsg);
    }

    override fun onSuccess(beans: ArrayList<BlueMeshBean>?) {
        if (beans!!.isNotEmpty()) {
            // Only index 0 is used, so any further meshes in the list are ignored.
            callBack.onSuccess(beans[0])
        } else {
            // no mesh in this home yet: create one
            BlueMeshHelper.createMesh(homeId, meshName, callBack)
        }
    }
}
