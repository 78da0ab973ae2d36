// Detection settings row (CameraDetectSettingsModel, sound section, message 1218): the sound sensitivity entry while sound detection is on; a tap posts the message that opens the sound sensitivity screen.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class CameraSirenItem extends AbstractCameraFunc {

    public int messageWhat;

    public CameraSirenItem(int messageWhat, ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivity";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sound_sensitivity_select;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSoundSensitivitySupported() && deviceManager.isSoundDetectOpen();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        handler.sendEmptyMessage(messageWhat);
    }
}
