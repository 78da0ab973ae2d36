/*
 * Describes the alarm-interval entry of a camera settings panel. Support comes from the device
 * manager. The entry builds a single button-message row at MIDDLE position, titled from
 * getTitleResId. Every operation, whatever its id or type, posts the message code given at
 * construction to the caller's Handler, and the screen owning that Handler performs the action.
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

public class AlarmIntervalFunc extends AbstractCameraFunc {

    /**
     * Message code that onOperate sends. The field is public and not final, so changing it after
     * construction changes what later operations post.
     */
    public int messageWhat;

    public AlarmIntervalFunc(int messageWhat, ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public boolean isSupported() {
        // Without a device manager the entry counts as unsupported.
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSupportAlarmInterval();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_alarm_interval;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isPopo, Handler mHandler) {
        mHandler.sendEmptyMessage(messageWhat);
    }

    @Override
    public String getId() {
        return "FuncAlarmInterVal";
    }
}
