/*
 * Light-capable mesh device that hands group creation to a LightTuyaCloudBlueMeshDevice built for
 * the same mesh id, so that object chooses the group type. onDestroy tears down the superclass
 * first and then the delegate.
 */
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshDevice;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;

public class LightTuyaBlueMeshDevice extends TuyaBlueMeshDevice implements ILightTuyaBlueMeshDevice {

    public static final String TAG = LightTuyaBlueMeshDevice.class.getSimpleName();

    public final ILightTuyaBlueMesh mTuyaLightBlueMesh;

    public LightTuyaBlueMeshDevice(String meshId) {
        super(meshId);
        mTuyaLightBlueMesh = new LightTuyaCloudBlueMeshDevice(meshId);
    }

    @Override
    public void addLightGroup(long areaId,String name, String icon, String productId,IAddGroupCallback callback) {
        // No gateway id is passed here, because the delegate supplies its own mesh id for the
        // request.
        mTuyaLightBlueMesh.addLightGroup(areaId, name, icon, productId, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTuyaLightBlueMesh!= null) {
            mTuyaLightBlueMesh.onDestroy();
        }
    }
}
