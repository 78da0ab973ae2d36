/*
 * Camera settings entry that is offered only when the device manager reports calibration support.
 * It renders as a single button item and starts calibration on the device when that item is
 * clicked. Its id is the title resource id turned into a string, so the built item and the entry
 * share one id.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class BasicCalibrationFunc extends BaseCameraFunc {

    public BasicCalibrationFunc(ITuyaMqttCameraDeviceManager iPCDeviceManager) {
        super(iPCDeviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isCalibrationSupported();
    }

    @Override
    public String getId() {
        // For example, a title resource id of 42 gives the id "42".
        return String.valueOf(getTitleResId());
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // The list always holds exactly one item.
        List<IDisplayableItem> items = new ArrayList<IDisplayableItem>();
        items.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isSelect, Handler handler) {
        // Operate types other than CLICK are ignored, and id, isSelect and handler are not read.
        if (operateType == ICameraFunc.OPERATE_TYPE.CLICK) {
            deviceManager.startCalibration();
        }
    }
}
