// Creates light groups of a mesh in the cloud.
package com.tuya.sdk.bluemesh.interior;

import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

public interface ILightBlueMeshModel {
    void addLightingGroup(long areaId, String name, String meshId, String icon, String productId, int groupType, IAddGroupCallback callback);

    void onDestroy();
}
