/*
 * Model for choosing a station's storage mode. It passes the mode setting and the support check to
 * the inherited device manager, and turns the matching notification into a handler message. When
 * no manager exists, setting the mode does nothing and the support check returns false.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.StationStorageMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

public class CameraStationDeviceStorageSelectModel extends CameraPanelModel2 implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {
    public CameraStationDeviceStorageSelectModel(Context context, String devId, SafeHandler safeHandler) {
        super(context, devId, safeHandler);
    }

    @Override
    public void setStationStorageMode(StationStorageMode stationStorageMode) {
        if(deviceManager == null)return;
        deviceManager.setStationStorageMode(stationStorageMode);
    }

    @Override
    public boolean isStationStorageSupported() {
        if(deviceManager == null)return false;
        return  deviceManager.isStationStorageSupported();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model){
        // The parent handles every notification first, before the request-id filter below runs.
        super.onEventMainThread(model);
         // Notifications meant for other requesters are dropped. Only those whose request id
         // equals this object's identity hash belong to this instance.
         if(model.getRequestId() != System.identityHashCode(CameraStationDeviceStorageSelectModel.this))return;
         if(model.getAction() == CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET){
             // arg1 is 0 when the status is 1, otherwise 1
             if(model.getStatus() == 1){
                 // Both branches send message code 9014 with the event data attached. Only the
                 // flag differs between them.
                 mHandler.sendMessage(MessageBuilder.build(9014,0,model.getData()));
             }else {
                 mHandler.sendMessage(MessageBuilder.build(9014,1,model.getData()));
             }
         }
    }
}
