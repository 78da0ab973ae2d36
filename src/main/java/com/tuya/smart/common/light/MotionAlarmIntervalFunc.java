/*
 * Shows the camera's motion alarm interval as a list of check items and sends the user's choice
 * back to the device. buildItems adds one item per option the device manager reports and marks the
 * one equal to the current value. onOperate reads the chosen option back out of the tapped item's
 * id and passes it to the device manager. Item ids are the function id with the option value
 * appended, so buildItems and onOperate must keep that format in step.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class MotionAlarmIntervalFunc extends AbstractCameraFunc {
    public MotionAlarmIntervalFunc(ITuyaMqttCameraDeviceManager mLocalDevice) {
        super(mLocalDevice);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isMotionAlarmIntervalSupported();
    }

    @Override
    public String getId() {
        return "FuncChangeMotionAlarmInterval";
    }

    public Object getCurrentValue() {
        return deviceManager.getMotionAlarmInterval();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        String min = context.getString(R.string.ipc_motion_time_unit);
        String mins = context.getString(R.string.ipc_motion_time_unit_mins);
        for (Object object : deviceManager.getMotionAlarmIntervalOptions()) {
            String value = String.valueOf(object);
            // String.equals returns false for any non-String, so an option is marked only if
            // getMotionAlarmInterval returns a String with the same text; a number with the same
            // value would leave every item unchecked.
            boolean selected = value.equals(getCurrentValue());
            // Singular unit only for a value of 1
            String unit = ("1".equals(value)) ? min : mins;
            list.add(ItemBuilder.buildCheckItem(getId() + value, value + unit, NormaItem.LOCATE.MIDDLE, selected));
        }
        return list;
    }

    @Override
    public void onOperate(final String itemId, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // Removes the function id prefix, e.g. item id FuncChangeMotionAlarmInterval5 yields the
        // value 5.
        String time = itemId.substring(getId().length(),itemId.length()) ;
        if(deviceManager != null){
            deviceManager.setMotionAlarmInterval(time);
        }
    }

}
