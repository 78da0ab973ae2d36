/*
 * Calibration entry for the camera settings list. It is offered only when the device manager
 * reports calibration support. It renders as a single clickable row and turns a click into a
 * message for the handler the caller passes in.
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

public class CalibrationFunc extends AbstractCameraFunc {
    public CalibrationFunc(ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(iTuyaMqttCameraDeviceManager);
    }

    @Override
    public boolean isSupported() {
        return this.deviceManager.isSupportCalibration();
    }

    @Override
    public String getId() {
        // The id is the decimal text of the title resource id, so it stays distinct only as long
        // as no other func uses the same title resource.
        return String.valueOf(getTitleResId());
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        ArrayList arrayList = new ArrayList();
        // Builds one row whose id equals getId(), titled with the localized string, with an empty
        // message and no check state.
        arrayList.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }

    @Override
    public void onOperate(String str, ICameraFunc.OPERATE_TYPE operate_type, boolean z, Handler handler) {
        // Only clicks do anything: they send message 2093 with no payload to the caller's handler,
        // which must be non-null in that case. The item id and the boolean are ignored.
        if (operate_type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(2093);
        }
    }
}
