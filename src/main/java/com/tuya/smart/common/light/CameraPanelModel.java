/*
 * Abstract camera panel model that adds an OTA manager on top of the base panel model: the
 * constructor obtains it from CameraOtaManager with the home id, and onDestroy releases it before
 * running the base cleanup.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ota.IIPCOTAManager;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.ipc.old.panelmore.model.IPanelMoreModel;

/**
 * IPC面板model
 */
public abstract class CameraPanelModel extends BaseCameraPanelModel implements IPanelMoreModel, CameraNotifyEvent {
    public IIPCOTAManager ipcOtaManager;

    public CameraPanelModel(Context context, String homeId, SafeHandler handler) {
        super(context, homeId, handler);

        //摄像头升级
        try {
            ipcOtaManager = CameraOtaManager.getInstance(homeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

        // The field stays null if getInstance threw in the constructor, so this check skips OTA
        // cleanup in that case.
        if (ipcOtaManager != null) {
            ipcOtaManager.onDestroy();

        }

        super.onDestroy();
    }


}
