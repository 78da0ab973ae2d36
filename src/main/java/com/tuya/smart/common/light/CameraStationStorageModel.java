/*
 * Drives SD card operations for a camera station and reports their results to the screen through a
 * shared handler. Each request method first checks that a device manager exists and that the
 * device supports the operation; otherwise it returns silently. Replies arrive as notify events.
 * Those that belong to this instance are turned into handler messages: 9010 for status, 9011 for
 * format, 9012 for format state, 9013 for storage and 9021 for unmount.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;

public class CameraStationStorageModel extends CameraPanelModel2 implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel {

    public CameraStationStorageModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }


    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // The superclass still sees every event. Only events whose request id equals this
        // instance's identity hash go on to the SD handling below.
        if (cameraNotifyModel.getRequestId() != System.identityHashCode(this)) {
            return;
        }
        // SD 卡事件处理
        switch (cameraNotifyModel.getAction()) {
            case STATION_SD_STATUS:
                sendStorageMessage(9010, cameraNotifyModel.getData());
                break;

            case STATION_SD_FORMAT:
                sendStorageMessage(9011, cameraNotifyModel.getData());
                break;

            case STATION_SD_FORMAT_STATE:
                sendStorageMessage(9012, cameraNotifyModel.getData());
                break;

            case STATION_SD_STORAGE:
                sendStorageMessage(9013, cameraNotifyModel.getData());
                break;

            case STATION_SD_UMOUNT:
                sendStorageMessage(9021, cameraNotifyModel.getData());
                break;

            default:
                break;
        }
    }

    /**
     * A non-null payload is sent with arg 0 and the payload attached. A null payload becomes a
     * status message built with 1, so the receiver can tell "no data" from a normal reply for the
     * same code.
     */
    public final void sendStorageMessage(int what, Object obj) {
        if (obj != null) {
            mHandler.sendMessage(MessageFactory.createMessage(what, 0, obj));
        } else {
            mHandler.sendMessage((MessageFactory.createStatusMessage(what, 1)));
        }
    }


    @Override
    public void requestFormatState(int operateType) {
        // With no device manager the request is dropped, and no message is posted to the handler.
        if (deviceManager == null) {
            return;
        }
        // Queries only when the device reports it can; otherwise nothing is sent and no result
        // message follows.
        if (deviceManager.canQueryFormatState()) {
            deviceManager.queryFormatState();
        }
    }

    @Override
    public void requestStorageCapacity(int operateType) {
        if (deviceManager == null) {
            return;
        }
        if (deviceManager.canQueryStorageCapacity()) {
            deviceManager.queryStorageCapacity();
        }
    }

    @Override
    public void requestUnmount(int operateType) {
        if (deviceManager == null) {
            return;
        }
        if (deviceManager.canUnmountSd()) {
            deviceManager.unmountSd();
        }
    }

    @Override
    public void requestSdStatus() {
        if (deviceManager == null) {
            return;
        }
        if (deviceManager.canQuerySdStatus()) {
            deviceManager.querySdStatus();
        }
    }

    @Override
    public boolean isSdStatusSupported() {
        // Reports false when there is no device manager, so callers can hide status features
        // before the device is set up.
        if (deviceManager != null) {
            return deviceManager.canQuerySdStatus();
        }
        return false;
    }

    @Override
    public void format(int formatType) {
        if (deviceManager == null) {
            return;
        }
        // A device that cannot format its SD card is left untouched, and no 9011 message will
        // arrive.
        if (deviceManager.canFormatSd()) {
            deviceManager.formatSd();
        }
    }

    /** Whether the device reports its SD card ready. */
    @Override
    public boolean isStorageReady() {
        return deviceManager != null && deviceManager.isStorageReady();
    }

    /** Drops the storage screen's pending progress polls (message 1025 on the shared handler). */
    @Override
    public void stopStorageCheck() {
        mHandler.removeMessages(1025);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
