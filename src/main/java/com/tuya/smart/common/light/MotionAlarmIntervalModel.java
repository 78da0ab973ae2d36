/*
 * Backs the motion alarm interval screen by giving FuncListCameraModel's shared func list a single
 * interval func. Rows come from the base's buildRows, and actions go through its operateRow.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraMotionAlarmInterValModel;
import java.util.List;

/** Motion alarm interval setting of a camera: one row per interval; an answer of the device posts 1203. */
public class MotionAlarmIntervalModel extends FuncListCameraModel implements ICameraMotionAlarmInterValModel {

    public MotionAlarmIntervalModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler, 1203);
        // deviceManager is set by the base constructor, which Java runs before this line, so the
        // func gets the camera's manager.
        funcs.add(new MotionAlarmIntervalFunc(deviceManager));
    }

    @Override
    public List<IDisplayableItem> getSettingList() {
        return buildRows();
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        operateRow(id, type, checked);
    }
}
