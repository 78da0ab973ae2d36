/*
 * Offers the camera work-mode setting as a camera function. Support comes from the device manager,
 * which must report work-mode support. buildItems makes two checkable items, low power and
 * continuous, and the item for the device's current mode is checked. A tap on either item becomes
 * a handler message that carries the chosen mode value. Each item id is FUNC_ID followed by the
 * mode's DP value, and onOperate relies on that prefix to recover the value.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class CameraModeSwitchFunc extends AbstractCameraFunc{
    public static final String FUNC_ID = "qbpbqbp";

    public CameraModeSwitchFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A null device manager counts as unsupported; buildItems and its checked-state test
        // dereference deviceManager without a check.
        return deviceManager != null && deviceManager.isWorkModeSupported();
    }

    @Override
    public String getId() {
        return FUNC_ID;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();

        String[] titles = {
                context.getString(R.string.ipc_settings_camera_mode_save),
                context.getString(R.string.ipc_settings_camera_mode_continue)
        };

        String[] subTitles = {
                context.getString(R.string.ipc_settings_camera_mode_save_hint),
                context.getString(R.string.ipc_settings_camera_mode_continue_hint)};

        CameraWorkMode[] workModes = {
                CameraWorkMode.LOW_POWER,
                CameraWorkMode.CONTINUOUS
        };

        NormaItem.LOCATE[] locates = {
                NormaItem.LOCATE.START,
                NormaItem.LOCATE.END
        };

        // The four arrays are parallel and indexed together, so they must stay the same length:
        // index 0 is low power placed at START, index 1 is continuous placed at END, and an item
        // is checked when its DP value equals the manager's current work mode.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            result.add(ItemBuilder.buildCheckItemWithSub(getId() + workModes[i].getDpValue(), title, subTitles[i],
                    locates[i] , workModes[i].getDpValue().equals(deviceManager.getWorkMode())));
        }
        return result;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean status, Handler handler) {
        // Strips the FUNC_ID prefix that buildItems put on the id, so FUNC_ID followed by a mode's
        // DP value leaves just that DP value; operate_type and status play no part.
        id = id.substring(getId().length());
        Message message = new Message();
        // The handler's owner must treat what 1000 as a work-mode choice whose DP value string is
        // in obj.
        message.what = 1000;
        message.obj = id;

        handler.sendMessage(message);
    }
}
