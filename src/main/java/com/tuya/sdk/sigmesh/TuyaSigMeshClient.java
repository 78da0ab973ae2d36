// The phone's client of a SIG mesh: the mesh it is set up for (initMesh/destroyMesh, carrying the
// network sequence number over from the last session) and the link to one of its nodes through the
// SIG mesh proxy service.
package com.tuya.sdk.sigmesh;

import android.text.TextUtils;

import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluemesh.mesh.MeshLinkClient;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.UUID;

public class TuyaSigMeshClient extends MeshLinkClient implements ITuyaSigMeshClient {
    /** Mesh Proxy service and its Data Out characteristic (Bluetooth SIG assigned numbers). */
    public static final UUID MESH_PROXY_SERVICE = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID MESH_PROXY_DATA_OUT = UUID.fromString("00002ade-0000-1000-8000-00805f9b34fb");

    private String initMeshId;

    public TuyaSigMeshClient() {
        super(MESH_PROXY_SERVICE, MESH_PROXY_DATA_OUT);
    }

    @Override
    public void initMesh(String meshId, boolean debug) {
        if (TextUtils.isEmpty(meshId)) return;
        if (initMeshId != null && !initMeshId.equals(meshId)) destroyMesh(initMeshId);
        initMeshId = meshId;
        SigMeshLocalManager.getInstance().setSeqNumber(TuyaSigMeshCacheManager.getSigMeshInstance().getSigMeshSeqCache(meshId));
    }

    @Override
    public void destroyMesh(String meshId) {
        if (meshId == null || !meshId.equals(initMeshId)) return;
        stopClient();
        TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), meshId);
        TuyaBlueMeshStatusManager.getInstance().clear(meshId);
        initMeshId = null;
    }

    @Override
    public void startClient(SigMeshBean mesh) {
        startClient(mesh, 0);
    }

    @Override
    public void startClient(SigMeshBean mesh, long searchTimeMs) {
        if (mesh == null) return;
        if (!mesh.getMeshId().equals(initMeshId)) initMesh(mesh.getMeshId(), false);
        start(mesh.getMeshId(), searchTimeMs);
    }
}
