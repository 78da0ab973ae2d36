/*
 * Camera settings entry for night vision. It counts as supported when the device manager reports
 * night mode enabled, and it builds one button item whose text reflects the device's current night
 * status. A click sends the configured message code to the handler passed to onOperate.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class NightVisionFunc extends AbstractCameraFunc {

    /**
     * Supplied by the constructor and sent unchanged as an empty message when the item is clicked.
     */
    public int messageWhat;

    public NightVisionFunc(ITuyaMqttCameraDeviceManager deviceManager, int messageWhat) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isNightModeEnabled();
    }

    public Object getNightStatus() {
        return deviceManager.getNightStatus();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Builds one middle-positioned item with no check state, titled from getTitleResId, with
        // its status text from getNightStatusText.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()),
                getNightStatusText(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    public String getNightStatusText(Context context) {
        // String.valueOf turns a null status into "null", which matches none of the modes and so
        // falls through to "None".
        String nightStatus = String.valueOf(getNightStatus());
        // Compares the status text with the dp values of AUTO, OPEN and CLOSE in that order; the
        // fallback "None" is a fixed literal, not a localized string.
        return NightStatusMode.AUTO.getDpValue().equals(nightStatus) ? context.getString(R.string.ipc_basic_night_vision_auto) :
                NightStatusMode.OPEN.getDpValue().equals(nightStatus) ? context.getString(R.string.ipc_basic_night_vision_on) :
                        NightStatusMode.CLOSE.getDpValue().equals(nightStatus) ? context.getString(R.string.ipc_basic_night_vision_off) : "None";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean on, Handler handler) {
        // Only clicks act. Other operate types and the on flag are ignored, and the id is not
        // checked.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(messageWhat);
        }
    }
}
