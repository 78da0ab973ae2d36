/*
 * Camera setting entry for the sound-detect switch. It is offered only when the device manager
 * reports support. It builds one single-position normal item whose toggle shows the current value,
 * and when operated it writes the new switch state to the manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckSwitchFunc extends BaseCameraFunc{

    public SoundCheckSwitchFunc(ITuyaMqttCameraDeviceManager manager){
        super(manager);
    }
    @Override
    public String getId() {
        return "FuncSoundCheckSwitch";
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as not supported.
        return deviceManager != null && deviceManager.isSupportSoundDetect();
    }

    public Object getSoundCheckValue(){
        return deviceManager.getSoundDetectValue();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The current value is cast to boolean, so getSoundDetectValue has to return a Boolean
        // here; null or any other type makes this line throw.
        items.add(PanelItemFactory.createNormalItem(getId(),getTitle(context),NormaItem.LOCATE.SINGLE,(boolean)getSoundCheckValue()));
        return items;
    }


    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }


    @Override
    public void onOperate(String devId, ICameraFunc.OPERATE_TYPE type, boolean param, Handler handler) {
        // Only param is used; devId, type and handler are ignored, so every kind of operation sets
        // the switch to param.
        deviceManager.setSoundDetectSwitch(param);
    }
}
