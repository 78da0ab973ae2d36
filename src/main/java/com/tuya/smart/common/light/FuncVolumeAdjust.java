/*
 * Builds the settings-list rows for a camera volume control: a spacer row, then a seek bar whose
 * value, max, min and step all come from the device manager. A volume that is null or has an empty
 * string form yields only the spacer, and any parse failure is caught and also leaves just the
 * spacer. onOperate does nothing and isSupported always returns true.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class FuncVolumeAdjust extends AbstractCameraFunc {

    public FuncVolumeAdjust(ITuyaMqttCameraDeviceManager tuyaMqttCameraDeviceManager) {
        super(tuyaMqttCameraDeviceManager);
    }

    @Override
    public String getId() {
        return "FuncVolumeAdjust";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> target = new ArrayList<>();
        target.add(new SpaceItem());
        // The second test only matters when the volume object's string form is empty, such as an
        // empty String, because a null volume already matches the first test.
        if (getVolume() == null || TextUtils.equals("", getVolume() + "")) {
            // 参数无效，不做处理
        } else {
            // Values are turned into their string form and then parsed as int. So an Integer 50 or
            // a String "50" both work, while a value such as "50.5" throws and is caught below,
            // and no seek bar is added.
            try {
                SeekBarWithTitleItem volumeItem
                        = ItemBuilder.buildSeekBarWithTitleItem(this.getId(), getVolumeTitle(context), Integer.parseInt(getVolume() + ""));
                // Max and min are set only when the manager supplies them; otherwise the built
                // item keeps them as it has them.
                if (deviceManager.bddbqbq() != null) {
                    volumeItem.setMax(Integer.parseInt(deviceManager.bddbqbq() + ""));
                }
                if (deviceManager.bpbbpdd() != null) {
                    volumeItem.setMin(Integer.parseInt(deviceManager.bpbbpdd() + ""));
                }
                volumeItem.setStep(deviceManager.qbdppbq());
                // The item is added only after every setter has succeeded, so a failure while
                // parsing max or min drops the whole row instead of adding a half-set one.
                target.add(volumeItem);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return target;
    }

    /**
     * Raw volume from the device manager, of any type; callers convert it through its string form.
     */
    public Object getVolume() {
        return this.deviceManager.dqpqpqq();
    }

    public String getVolumeTitle(Context context) {
        return context.getString(R.string.ipc_settings_device_volume);
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operate_type, boolean isSelect, Handler handler) {

    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
