/*
 * Provides the face-recognition entry of the camera settings menu. It reports itself supported
 * exactly when the device manager reports face recognition, titles itself with the AI
 * face-recognition string, and leaves item building to the base class.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.List;

public class AiSettingItem extends BaseCameraFunc2{

    public ITuyaMqttCameraDeviceManager deviceManager;

    /**
     * menuCode goes to the base class, and deviceManager must be non-null because isSupported
     * dereferences it without a check.
     */
    public AiSettingItem(ITuyaMqttCameraDeviceManager deviceManager, int menuCode) {
        super(menuCode);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return this.deviceManager.isSupportFaceRecognition();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_ai_fr;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        return super.buildItems(context);
    }
}
