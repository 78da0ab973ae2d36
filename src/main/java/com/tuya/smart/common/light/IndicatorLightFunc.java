/*
 * Settings entry that shows the camera indicator light as one switch and writes the chosen state
 * back to the device manager. The entry's id, the enum name of INDICATOR_LIGHT, doubles as the
 * switch item's id. The switch starts from the manager's current on/off state.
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

/**
 * "指示灯"功能
 */
public class IndicatorLightFunc extends AbstractCameraFunc {

    public IndicatorLightFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isIndicatorLightSupported();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_status_indicator;
    }

    /**
     * Always returns a single-item list in the MIDDLE position. The light state is read once, when
     * the list is built.
     */
    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        IDisplayableItem item = ItemBuilder.buildSwitchItem(
                getId(),
                context.getString(getTitleResId()),
                NormaItem.LOCATE.MIDDLE,
                deviceManager.isIndicatorLightOn());
        items.add(item);
        return items;
    }

    /**
     * Only the on flag is used. The id, operation type and handler are ignored, so any operation
     * routed here sets the light.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean on, Handler handler) {
        deviceManager.setIndicatorLight(on);
    }

}
