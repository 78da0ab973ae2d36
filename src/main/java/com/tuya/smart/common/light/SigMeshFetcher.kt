package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.tuya.smart.sdk.bean.SigMeshBean

/**
 * Supplies the first sig mesh of a home, creating one when the home has none.
 */
object SigMeshFetcher {

    /**
     * The order is: meshes already in the home bean, then the list from the SDK, then a newly
     * created mesh. A missing home or home bean reports error "110".
     */
    fun getSigMesh(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        val home = TuyaHomeSdk.newHomeInstance(homeId)
        if (home == null || home.homeBean == null) {
            callBack.onError("110", "home is not exist")
            return
        }

        val homeBean = home.homeBean

        // return the first sig mesh of the home, otherwise ask the sdk for the list
        val mesh = homeBean.sigMeshList
        // Only the first mesh is used; any others are ignored.
        if (mesh.isNotEmpty()) {
            callBack.onSuccess(mesh[0])
        } else {
            // pull list from sdk
            TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(homeId,
                SigMeshListCallback(callBack, homeId))
        }
    }

    /**
     * This is reached when the SDK list is empty. The new mesh is passed to callBack through
     * SigMeshCreateCallback.
     */
    fun createSigMesh2(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        // create a new sig mesh for the home
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(SigMeshCreateCallback(callBack))
    }

    /**
     * homeId is kept so that a mesh can be created in the same home when the list comes back
     * empty.
     */
    class SigMeshListCallback(val callBack: IDataCallBack<SigMeshBean>, val homeId: Long) : IRequestSigMeshListCallback {
        override fun onSuccess(mMeshList: ArrayList<SigMeshBean>?) {
            // A null list and an empty list both lead to creating a mesh.
            if (!mMeshList.isNullOrEmpty()) {
                callBack.onSuccess(mMeshList[0])
            } else {
                createSigMesh2(homeId, callBack)
            }
        }

        override fun onError(errorCode: String, errorMessage: String) {
            callBack.onError(errorCode, errorMessage)
        }
    }

    class SigMeshCreateCallback(val callBack: IDataCallBack<SigMeshBean>) : ITuyaResultCallback<SigMeshBean> {
        override fun onSuccess(sigMeshBean: SigMeshBean) {
            callBack.onSuccess(sigMeshBean)
        }

        override fun onError(errorCode: String, errorMessage: String) {
            callBack.onError(errorCode, errorMessage)
        }
    }
}
