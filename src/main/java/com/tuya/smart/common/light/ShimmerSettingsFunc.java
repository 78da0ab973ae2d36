/*
 * Camera setting for full-colour mode. It is offered only when the device manager reports support,
 * is shown as a single switch whose state comes from isFullColorOn, and on toggle passes the
 * requested state to setFullColorOn. Its id is the name of CameraNotifyModel's LLL_FULL_COLOR
 * action.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ShimmerSettingsFunc extends AbstractCameraFunc {
    public ShimmerSettingsFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportFullColor();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.LLL_FULL_COLOR.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_shimmer_settings;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> getFuncList = new ArrayList<>();
        // The label uses the same string resource as getTitleResId, and the switch is drawn in the
        // middle position of its group.
        getFuncList.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, deviceManager.isFullColorOn()));
        return getFuncList;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean targetState, Handler uiHandler) {
        // funcId, operateType and uiHandler are ignored, and only the target state reaches the
        // device manager.
        deviceManager.setFullColorOn(targetState);
    }
}
