// Model of a camera's old motion detection screen (MotionMonitorPresenter, route "camera_old_motion_monitor"): the
// motion detection switch and the detection time (all day or a schedule, whose setting opens with 1681); the
// camera's motion report redraws the list (1678) after success (1679) or failure (1680).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.IMotionMonitorModel;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorModel extends CameraPanelModel implements IMotionMonitorModel {

    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> items = new ArrayList<>();

    public MotionMonitorModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        funcs.add(new MotionMonitorSwitchFunc(mqttManager));
        funcs.add(new MotionOpenTimeFunc(mqttManager, 1681));
    }

    /** The supported funcs' rows, rebuilt into the same list. */
    @Override
    public List<IDisplayableItem> getSettingList() {
        items.clear();
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                items.addAll(func.buildItems(mContext));
            }
        }
        return items;
    }

    /** A user action on a row goes to the first func whose id is the row's id or begins it. */
    @Override
    public void operateItem(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc func : funcs) {
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, checked, mHandler);
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR) {
            mHandler.sendEmptyMessage(event.getStatus() == 1 ? 1679 : 1680);
            mHandler.sendEmptyMessage(1678);
        }
    }
}
