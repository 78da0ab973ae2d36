/*
 * A camera settings entry for device sound. It counts as supported only when a camera device
 * manager is present and reports support for either device sound or sound settings. It renders as
 * one button-style item titled with the device sound string, with empty message text, middle
 * position and no check state.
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

public class SoundSettingItem extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager cameraDeviceManager;

    /**
     * mCameraP may be null, and isSupported then returns false.
     */
    public SoundSettingItem(int id,ITuyaMqttCameraDeviceManager mCameraP){
        super(id);
        this.cameraDeviceManager=mCameraP;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items=new ArrayList<>();
        items.add(ItemBuilder.buildButtonMessageItem(getId(),context.getString(getTitleResId()),"", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_device_sound;
    }

    @Override
    public boolean isSupported() {
        if(cameraDeviceManager!=null) {
            return cameraDeviceManager.isDeviceSoundSupported()||cameraDeviceManager.isSoundSettingSupported();
        }
        return false;
    }

}
