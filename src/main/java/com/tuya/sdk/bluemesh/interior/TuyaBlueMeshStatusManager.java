// Online state of mesh devices: cloud state from the cached device beans, local state from what
// mesh links report through updateLocalStatus.
package com.tuya.sdk.bluemesh.interior;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.ITuyaBlueMeshStatusManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton reached through getInstance. Cloud status holds no state and asks the SDK
 * data cache for the device bean's online flag on each call. Local status is a per-mesh set of
 * node ids: updateLocalStatus adds or removes ids, and clear drops a whole mesh. Concurrent maps
 * and key sets let updates and reads come from different threads.
 */
public class TuyaBlueMeshStatusManager implements ITuyaBlueMeshStatusManager {
    private static final TuyaBlueMeshStatusManager INSTANCE = new TuyaBlueMeshStatusManager();

    /** meshId -> node ids seen online locally. */
    private final Map<String, Set<String>> localOnline = new ConcurrentHashMap<>();

    public static TuyaBlueMeshStatusManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean getMeshDeviceCloudStatus(String meshId, String devId) {
        // Returns false rather than failing when the id or the data cache is absent; meshId is not
        // consulted.
        if (devId == null || TuyaHomeSdk.getDataInstance() == null) return false;
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return bean != null && bean.getIsOnline();
    }

    @Override
    public boolean getMeshDeviceLocalStatus(String meshId, String nodeId) {
        Set<String> set = meshId == null ? null : localOnline.get(meshId);
        return set != null && nodeId != null && set.contains(nodeId);
    }

    public void updateLocalStatus(String meshId, String nodeId, boolean online) {
        if (meshId == null || nodeId == null) return;
        // computeIfAbsent creates a mesh's set at most once even under concurrent updates; a mesh
        // first reported offline still gets an empty set.
        Set<String> set = localOnline.computeIfAbsent(meshId, k -> ConcurrentHashMap.newKeySet());
        if (online) set.add(nodeId); else set.remove(nodeId);
    }

    public void clear(String meshId) {
        if (meshId != null) localOnline.remove(meshId);
    }
}
