package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.Set;

/** The Bluetooth mesh networks of the user and the mesh data point parsing of products. */
public interface IBlueMeshManager {
    BlueMeshBean getBlueMeshBean(String meshId);

    /** The vendor id for the given data point ids of a product. */
    String parseVenderIdFromDp(Set dpIds, String pid);

    DpsParseBean getTuyaMeshParseBean(String pid, String venderId);

    /** Loads the mesh networks of a home. */
    void requestMeshList(long homeId, IRequestMeshListCallback callback);
}
