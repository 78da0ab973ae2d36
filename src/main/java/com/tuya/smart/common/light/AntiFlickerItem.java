/*
 * Turns the camera's anti-flicker setting into one settings-list row. buildItems asks
 * getStatusText for a label based on the mode the device manager reports, and the row title comes
 * from getTitleResId. isSupported defers to the device manager. A click on the row is forwarded as
 * a Handler message whose what is the titleResId given to the constructor, so the screen that owns
 * the handler decides what happens next.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class AntiFlickerItem extends AbstractCameraFunc {
    /**
     * Used only as the message code sent on click; the row title does not read it, because
     * getTitleResId returns a fixed resource.
     */
    public int titleResId;

    public AntiFlickerItem(ITuyaMqttCameraDeviceManager mqttCameraDeviceManager, int titleResId) {
        super(mqttCameraDeviceManager);
        this.titleResId = titleResId;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();

        // The row id is the ANTI_FLICKER action name from getId, and the row carries no check
        // state.
        IDisplayableItem item = ItemBuilder.buildButtonMessageItem(
                getId(),
                context.getString(getTitleResId()),
                getStatusText(context),
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
        );

        itemList.add(item);

        return itemList;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportAntiFlicker();
    }

    public Object getFlickerMode() {
        return deviceManager.getAntiFlickerMode();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ANTI_FLICKER.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_anti_flicker;
    }

    public String getStatusText(Context context) {
        // String.valueOf turns a null mode into "null" instead of throwing, so a missing or
        // unknown mode falls through every comparison below.
        String cameraAntiFlickerMode = String.valueOf(getFlickerMode());
        // Literal fallback shown when the mode matches none of CLOSE, HZ50 or HZ60; it is not
        // localized.
        String status = "None";

        if (AntiFlickerMode.CLOSE.getDpValue().equals(cameraAntiFlickerMode)) {
            status = context.getString(R.string.ipc_settings_status_off);
        } else if (AntiFlickerMode.HZ50.getDpValue().equals(cameraAntiFlickerMode)) {
            status = context.getString(R.string.ipc_settings_anti_flicker_50hz);
        } else if (AntiFlickerMode.HZ60.getDpValue().equals(cameraAntiFlickerMode)) {
            status = context.getString(R.string.ipc_settings_anti_flicker_60hz);
        }

        return status;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
        // Only CLICK operations send the message; every other operate type is ignored.
        if(operateType == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(titleResId);
        }
    }
}
