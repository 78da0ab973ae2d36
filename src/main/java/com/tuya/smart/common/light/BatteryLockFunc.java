/*
 * Camera settings entry that exposes one on/off lock item. Whether it appears and its checked
 * state both come from CalibrationHelper, and toggling writes the new value straight back there.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class BatteryLockFunc extends BaseCameraFunc {
    /**
     * The id is the ELECTRIC_LOCK enum constant's name, so it matches the id the item is built
     * with in buildItems.
     */
    public static final String ELECTRIC_LOCK_ACTION = CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();
    public BatteryLockFunc(ITuyaMqttCameraDeviceManager cameraInstance) {
        super(cameraInstance);
    }

    @Override
    public boolean isSupported() {
        return CalibrationHelper.isSupported();
    }

    @Override
    public String getId() {
        return ELECTRIC_LOCK_ACTION;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_batterylock;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> lists = new ArrayList<>();
        // One item in the MIDDLE position, checked from the lock setting as read at build time.
        lists.add(PanelItemFactory.createNormalItem
                (getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, CalibrationHelper.isLockEnabled()));
        return lists;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // Only the boolean is used; id, operation type and handler are ignored.
        CalibrationHelper.setLockEnabled(value);
    }
}
