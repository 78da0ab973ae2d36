// Cloud calls of the mesh part. The project names no API for handing out node ids, creating a mesh
// or adding a paired node; "tuya.m.device.sig.mesh.node.id.get", "tuya.m.device.sig.mesh.create",
// "tuya.m.device.mesh.create" and "tuya.m.device.mesh.node.add" are plain names in its style.
package com.tuya.sdk.bluemesh.mesh.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public class MeshBusiness extends Business {
    public static final String API_SIG_MESH_NODE_ID_GET = "tuya.m.device.sig.mesh.node.id.get";
    public static final String API_SIG_MESH_CREATE = "tuya.m.device.sig.mesh.create";
    public static final String API_MESH_CREATE = "tuya.m.device.mesh.create";
    public static final String API_MESH_NODE_ADD = "tuya.m.device.mesh.node.add";

    /** A new SIG mesh of the home, with its network and app keys. */
    public void createSigMesh(long homeId, ResultListener<SigMeshBean> listener) {
        TuyaApiParams apiParams = new ApiParams(API_SIG_MESH_CREATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, SigMeshBean.class, listener);
    }

    /** A new classic mesh of the home under the given name. */
    public void createBlueMesh(long homeId, String meshName, ResultListener<BlueMeshBean> listener) {
        TuyaApiParams apiParams = new ApiParams(API_MESH_CREATE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("meshName", meshName);
        asyncRequest(apiParams, BlueMeshBean.class, listener);
    }

    /** Adds a node paired into the mesh (its MAC address, node id and product) as a device of the mesh's home. */
    public void addMeshNode(String meshId, String mac, String nodeId, String productId, ResultListener<DeviceRespBean> listener) {
        TuyaApiParams apiParams = new ApiParams(API_MESH_NODE_ADD, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("nodeId", nodeId);
        apiParams.putPostData("productId", productId);
        asyncRequest(apiParams, DeviceRespBean.class, listener);
    }

    /** Asks the cloud for count free node ids (unicast addresses) of the mesh that uuid joins. */
    public void getSigMeshNodeId(String uuid, int count, ResultListener<ArrayList<Integer>> listener) {
        TuyaApiParams apiParams = new ApiParams(API_SIG_MESH_NODE_ID_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("count", count);
        asyncArrayList(apiParams, Integer.class, listener);
    }
}
