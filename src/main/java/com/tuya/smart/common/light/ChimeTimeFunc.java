/*
 * A settings-list entry that shows the chime countdown time as a single button row and posts
 * message 10007 to the given handler when tapped. It appears only when the calibration helper
 * reports support and the flag given at construction is true.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ChimeTimeFunc extends AbstractCameraFunc {
    public boolean isAvailable;

    public ChimeTimeFunc(ITuyaMqttCameraDeviceManager mqttCameraDeviceManager, boolean isAvailable) {
        super(mqttCameraDeviceManager);
        this.isAvailable = isAvailable;
    }

    @Override
    public String getId() {
        return "FuncChimeTime";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_digital_chime_time;
    }

    @Override
    public boolean isSupported() {
        return CalibrationHelper.isSupported() && isAvailable;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // getCountdownTime must return a non-null Integer, since a null would fail unboxing. The
        // row text is the number followed by the localized seconds suffix; for example, 30 becomes
        // "30" plus that suffix.
        int countDownTime = (Integer) CalibrationHelper.getCountdownTime();
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), countDownTime + context.getResources().getString(R.string.ty_countdown_second), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean isChecked, Handler handler) {
        // Item id, operation type and checked state are ignored, so every tap sends the same
        // message.
        handler.sendEmptyMessage(10007);
    }

}
