/*
 * Implements the IPC diff service by passing calls straight to static IpcDiffBridge methods. The
 * class keeps no state of its own, so all data lives behind the bridge. getIntValue is the
 * exception: it never reaches the bridge and returns its argument.
 */
package com.tuya.smart.ipc.inside;

import com.tuya.smart.common.light.IpcDiffBridge;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

import java.util.Map;

public class InsideIpcService extends AbsIpcDiffService {
    /**
     * Fully qualified name of this class, computed once when the class loads.
     */
    public static final String CLASS_NAME = InsideIpcService.class.getName();

    @Override
    public void updateDpMap(Map<String, Object> map) {
        // The bridge receives the map together with a fixed key string, not a key supplied by the
        // caller.
        IpcDiffBridge.updateDpMap("6373a341d61c14a618387a409549afa6", map);
    }

    @Override
    public String getStringValue(String panelCacheKey) {
        return IpcDiffBridge.getStringValue(panelCacheKey);
    }

    @Override
    public void updateDpValue(int protocol, String text) {
        IpcDiffBridge.updateDpValue(protocol, text);
    }

    @Override
    public void updateDpObject(String panelCacheKey, Object json) {
        IpcDiffBridge.updateDpObject(panelCacheKey, json);
    }

    @Override
    public int getIntValue(int cmd) {
        // Returns cmd unchanged with no lookup, so an input of 5 yields 5.
        return cmd;
    }

    @Override
    public void updateDpString(String json, String devId) {
        IpcDiffBridge.updateDpString(json, devId);
    }

    @Override
    public void notifyPanelError(String json) {
        IpcDiffBridge.notifyPanelError(json);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        IpcDiffBridge.onDeviceRemoved(devId);
    }

    @Override
    public void handleIpcStatus(String dataStr) {
        IpcDiffBridge.handleIpcStatus(dataStr);
    }

    @Override
    public void reportDpEvent(String cameraId, String constantId, Object ability, String eventInfo, String tips, long status) {
        IpcDiffBridge.reportDpEvent(cameraId, constantId, ability, eventInfo, tips, status);
    }
}
