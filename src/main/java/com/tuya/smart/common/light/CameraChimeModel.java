/*
 * Wraps a single ChimeFunc in the shared func-list model. getSettingList and operate only forward
 * to the base's buildRows and operateRow, so the rows and tap handling come from ChimeFunc.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraChimeModel;
import java.util.List;

/** Chime settings of a doorbell camera: the chime type rows; an answer of the device posts 1203. */
public class CameraChimeModel extends FuncListCameraModel implements ICameraChimeModel {

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        // deviceManager must already be set by the super constructor, since ChimeFunc receives it
        // on the next line.
        super(context, devId, handler, 1203);
        funcs.add(new ChimeFunc(deviceManager));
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
