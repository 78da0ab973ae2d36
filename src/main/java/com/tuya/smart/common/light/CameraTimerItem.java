// Detection settings row (CameraDetectSettingsModel, timer section, message 1681): the timed detection entry; a tap posts the message that creates the detection schedule.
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

public class CameraTimerItem extends AbstractCameraFunc {

    public int messageWhat;

    public CameraTimerItem(ITuyaMqttCameraDeviceManager deviceManager, int messageWhat) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public String getId() {
        return "FuncTimerDetect";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_alarm_timer_settings_txt;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportTimerDetect();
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
