/*
 * Adds light-group creation to a cloud mesh device. The constructor keeps the mesh id and builds a
 * LightBlueMeshModel on the application context and the inherited mHandler. addLightGroup goes
 * through that model, and onDestroy releases the superclass before the model.
 */
package com.tuya.sdk.bluemesh.interior;

import com.tuya.sdk.sigmesh.manager.TuyaCloudSigMeshManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;

public class LightTuyaCloudBlueMeshDevice extends TuyaCloudBlueMeshDevice implements ILightTuyaBlueMesh {


    public final String mMeshId;


    public ILightBlueMeshModel mModel;

    public LightTuyaCloudBlueMeshDevice(String meshId) {
        super(meshId);
        mMeshId = meshId;
        mModel = new LightBlueMeshModel(TuyaSdk.getApplication(), mHandler);
    }

    @Override
    public void addLightGroup(long areaId, String name, String icon, String productId, IAddGroupCallback callback) {
        // The group type is 3 when TuyaCloudSigMeshManager holds a sig-mesh bean for this mesh id
        // and 1 otherwise; the mesh id is also sent as gwId.
        if (TuyaCloudSigMeshManager.getInstance().getSigMeshBean(mMeshId) != null) {
            mModel.addLightingGroup(areaId, name, mMeshId, icon, productId, 3, callback);
        } else {
            mModel.addLightingGroup(areaId, name, mMeshId, icon, productId, 1, callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
