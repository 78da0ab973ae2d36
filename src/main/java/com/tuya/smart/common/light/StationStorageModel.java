/*
 * Reads storage usage and quota from the device manager inherited from CameraPanelModel2 and
 * reports them through resultSuccess, with codes 101 and 103.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

public class StationStorageModel extends CameraPanelModel2
        implements CameraStationStorageContract.ICameraStationStorageModel {

    public StationStorageModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }


    @Override
    public void loadStorageUsage() {
        // With no device manager, or no support for the feature, the method returns without any
        // callback.
        if (deviceManager == null) {
            return;
        }
        if (!deviceManager.isSupportStorageUsage()) {
            return;
        }
        Object used = deviceManager.getStorageUsage();
        if (used instanceof Integer) {
            resultSuccess(101, used);
        } else {
            // Usage that is not an Integer, including null, is reported as error 102; quota has no
            // error path and simply stays silent.
            resultError(102, null, null);
        }
    }

    @Override
    public void loadStorageQuota() {
        if (deviceManager == null) {
            return;
        }
        if (!deviceManager.isSupportStorageQuota()) {
            return;
        }
        Object total = deviceManager.getStorageQuota();
        if (total instanceof Integer) {
            resultSuccess(103, total);
        }
    }
}
