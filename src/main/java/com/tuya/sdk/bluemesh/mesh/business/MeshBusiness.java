// Cloud calls of the SIG mesh part. The project names no API for handing out node ids;
// "tuya.m.device.sig.mesh.node.id.get" is a plain name in its style.
package com.tuya.sdk.bluemesh.mesh.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class MeshBusiness extends Business {
    public static final String API_SIG_MESH_NODE_ID_GET = "tuya.m.device.sig.mesh.node.id.get";

    /** Asks the cloud for count free node ids (unicast addresses) of the mesh that uuid joins. */
    public void getSigMeshNodeId(String uuid, int count, ResultListener<ArrayList<Integer>> listener) {
        TuyaApiParams apiParams = new ApiParams(API_SIG_MESH_NODE_ID_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("count", count);
        asyncArrayList(apiParams, Integer.class, listener);
    }
}
