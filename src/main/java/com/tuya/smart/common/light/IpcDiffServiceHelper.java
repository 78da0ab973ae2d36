/*
 * Finds the IPC diff service in the service registry by its class name and tells it that a device
 * was removed; when no such service is registered, the call does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;

public final class IpcDiffServiceHelper {
    public static void notifyIpcDiff(String deviceId) {
        AbsIpcDiffService ipcDiffService = (AbsIpcDiffService) ServiceLocator3.getServiceRegistry().getService(AbsIpcDiffService.class.getName());
        if (null != ipcDiffService) {
            ipcDiffService.onDeviceRemoved(deviceId);
        }
    }
}
