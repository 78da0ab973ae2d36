/*
 * Provides one on/off hibernate entry for the camera settings menu. Whether the entry is
 * supported, and its current state, both come from CalibrationHelper. buildItems returns a single
 * middle-positioned item for the entry, and onOperate writes the toggled status back through
 * CalibrationHelper.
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

public class HibernateMenuFunc extends BaseCameraFunc {

    /**
     * Taken from the SLEEP action's enum name, so the item id in buildItems and getId always
     * match.
     */
    public static final String sleepAction = CameraNotifyModel.ACTION.SLEEP.name();

    public HibernateMenuFunc(ITuyaMqttCameraDeviceManager mCameraDevice) {
        super(mCameraDevice);
    }

    @Override
    public boolean isSupported() {
        return CalibrationHelper.isSleepSupported();
    }

    @Override
    public String getId() {
        return sleepAction;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_hibernate;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The switch state is read when the list is built, so later changes show only on the next
        // build.
        items.add(PanelItemFactory.createNormalItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, CalibrationHelper.isSleepEnabled()));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status, Handler mH) {
        // Every operate call stores the status it is given, whatever the id or type.
        CalibrationHelper.setSleepEnabled(status);
    }
}
