/*
 * Builds the list of microphone sensitivity choices for a camera and sends the user's choice to
 * the device manager. Each choice is a CheckItem whose id is "mic_sensitivity" followed by the
 * device value. setMicSensitivity strips that prefix off again before sending the value. The item
 * list is rebuilt on construction and on every getItems call. Setting results arrive as
 * MIC_SENSITIVITY_SETTING notifications, which are reported as result 1 on success or 2 on
 * failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.MicSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraMicSensitivityModel;

import java.util.ArrayList;
import java.util.List;

public class MicSensitivityModel extends BaseCameraModel implements ICameraMicSensitivityModel {

    /**
     * Shared with callers. getItems clears this same list and refills it, so any reference a
     * caller already holds changes with each refresh.
     */
    public List<IDisplayableItem> items = new ArrayList<>();

    public MicSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        refreshItems();
    }

    @Override
    public void setMicSensitivity(String id, ICameraFunc.OPERATE_TYPE type, boolean multi) {
        if (null == id) return;
        // Expects an id built by refreshItems: for example "mic_sensitivityX" becomes "X". An id
        // shorter than the prefix makes substring throw.
        String pref = id.substring("mic_sensitivity".length(), id.length());
        // With no device manager, the request is dropped and no result is reported.
        if (deviceManager == null) return;
        deviceManager.setMicSensitivity(pref);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.MIC_SENSITIVITY_SETTING) {
            // Only status 1 counts as success. Any other status reports result 2 with the
            // notification's error code and message.
            if (cameraNotifyModel.getStatus() == 1) {
                resultSuccess(1, cameraNotifyModel);
            } else {
                resultError(2, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
            }
        }
    }

    @Override
    public List<IDisplayableItem> getItems() {
        refreshItems();
        return items;
    }

    /**
     * Clears the list first, so repeated calls never leave duplicate items. A null range from the
     * device manager leaves the list empty.
     */
    public final void refreshItems() {
        items.clear();
        List<String> sensitivityList = deviceManager.getMicSensitivityRange();
        if (sensitivityList == null) {
            sensitivityList = new ArrayList<>();
        }
        if (sensitivityList != null) {
            for (String sensitivity : sensitivityList) {
                // Values other than LOW, MIDDLE and HIGH still get an item, but with an empty
                // label.
                String itemPrefix = "";


                if (MicSensitivityMode.LOW.getDpValue().equals(sensitivity)) {
                    itemPrefix = mContext.getString(R.string.ipc_settings_status_low);
                } else if (MicSensitivityMode.MIDDLE.getDpValue().equals(sensitivity)) {
                    itemPrefix = mContext.getString(R.string.ipc_settings_status_mid);
                } else if (MicSensitivityMode.HIGH.getDpValue().equals(sensitivity)) {
                    itemPrefix = mContext.getString(R.string.ipc_settings_status_high);
                }

                // The item is checked only when its value equals the device's current sensitivity,
                // so at most one item is checked per distinct value.
                CheckItem checkItem = ItemBuilder.buildCheckItem("mic_sensitivity" + sensitivity, itemPrefix, NormaItem.LOCATE.START, (sensitivity.equals(deviceManager.getMicSensitivity())));
                items.add(checkItem);
            }
        }
    }
}
