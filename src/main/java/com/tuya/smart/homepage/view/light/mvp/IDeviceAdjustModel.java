/*
 * Model operations: save, and move a device or group into a room at an index.
 */
package com.tuya.smart.homepage.view.light.mvp;

public interface IDeviceAdjustModel {
    void saveData();
    void moveDeviceToRoom(long roomId, String devId, int index);
    void moveGroupToRoom(long roomId, long groupId, int index);
}
