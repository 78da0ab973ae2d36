// Meshes (BLE and SIG) that are connected locally, by mesh id.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One process-wide instance keeps classic and SIG meshes in two separate maps, so the same mesh id
 * can appear in both.
 */
public class TuyaBlueMeshCache {
    private static final TuyaBlueMeshCache INSTANCE = new TuyaBlueMeshCache();

    /**
     * ConcurrentHashMap takes no null keys, which is why every method checks the mesh id for null
     * first; a null id reads as null and changes nothing.
     */
    private final Map<String, TuyaBlueMeshBean> blueMeshes = new ConcurrentHashMap<>();
    private final Map<String, TuyaSigMeshBean> sigMeshes = new ConcurrentHashMap<>();

    public static TuyaBlueMeshCache getInstance() {
        return INSTANCE;
    }

    public TuyaBlueMeshBean getTuyaBlueMesh(String meshId) {
        return meshId == null ? null : blueMeshes.get(meshId);
    }

    public void putTuyaBlueMesh(TuyaBlueMeshBean bean) {
        // A bean without a mesh id is ignored; one whose id is already held replaces the earlier
        // bean.
        if (bean != null && bean.getMeshId() != null) blueMeshes.put(bean.getMeshId(), bean);
    }

    public void removeTuyaBlueMesh(String meshId) {
        if (meshId != null) blueMeshes.remove(meshId);
    }

    public TuyaSigMeshBean getTuyaSigMesh(String meshId) {
        return meshId == null ? null : sigMeshes.get(meshId);
    }

    public void putTuyaSigMesh(TuyaSigMeshBean bean) {
        if (bean != null && bean.getMeshId() != null) sigMeshes.put(bean.getMeshId(), bean);
    }

    public void removeTuyaSigMesh(String meshId) {
        if (meshId != null) sigMeshes.remove(meshId);
    }
}
