package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.BlueMeshBean

object BlueMeshHelper {
    /**
     * Returns the first mesh of the home. If the home has none cached, the mesh list
     * is requested; if that is empty as well, a new mesh is created.
     */
    fun getBlueMesh(homeId: Long, callBack: IDataCallBack<BlueMeshBean>) {
        val homeBean = TuyaHomeSdk.newHomeInstance(homeId)
        if (homeBean != null && null != homeBean.homeBean) {
            // Used only if a new mesh has to be created: seconds since the epoch, so 1700000000123
            // ms gives "tymesh1700000000".
            val defaultName = "tymesh" + System.currentTimeMillis() / 1000
            // A cached mesh skips the network request; the first entry is returned.
            if (homeBean.homeBean.meshList.isNotEmpty()) {
                callBack.onSuccess(homeBean.homeBean.meshList[0])
                return
            }
            // If the requested list is empty too, the callback creates a mesh under the default
            // name.
            TuyaHomeSdk.getMeshInstance().requestMeshList(homeId, MeshListCallback(callBack, homeId, defaultName));
        } else {
            callBack.onError("110", "home is not exist")
        }
    }

    fun createMesh(homeId: Long, meshName: String, callBack: IDataCallBack<BlueMeshBean>) {
        val homeBean = TuyaHomeSdk.newHomeInstance(homeId)
        homeBean.createBlueMesh(meshName, CreateMeshCallback(callBack))
    }
}
