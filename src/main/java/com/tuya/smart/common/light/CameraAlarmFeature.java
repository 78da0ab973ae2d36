/*
 * A settings entry that builds one clickable button row titled with the alarm feature list string.
 * It reports itself supported only when a device manager is present and at least one of thirteen
 * capability checks on that manager returns true.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings entry for the alarm detection feature list; shown when the camera supports any alarm feature.
 */
public class CameraAlarmFeature extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;
    public CameraAlarmFeature(int id,ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The row carries this feature's id so a click can be traced back to it; it has an empty
        // subtitle, a middle position and no check state.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_alarm_detected_feature_list;
    }

    @Override
    public boolean isSupported() {
        // With no manager the entry is treated as unsupported instead of failing on the calls
        // below.
        if (deviceManager == null) return false;
        // Short-circuit evaluation stops at the first check that returns true.
        return deviceManager.pqdqqbd() || deviceManager.qbqppdq()|| deviceManager.bqddqpq()||deviceManager.qdddbpp()
                ||deviceManager.qpppbpq()||deviceManager.bdbqpbd()||deviceManager.qdbpqqq()||deviceManager.dddbppd()
                ||deviceManager.bdqbdpp()||deviceManager.bpdpqqd()||deviceManager.ddbdpqb()||deviceManager.qbqdpqp()
                ||deviceManager.dddbqdq();
    }

}
