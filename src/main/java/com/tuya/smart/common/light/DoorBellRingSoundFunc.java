/*
 * Supplies a settings-list entry for choosing a doorbell ring tone: a heading item plus one
 * check-click item. The check-click item's subtitle is the default ring name, built from the
 * camera's device name. The entry is offered only when the camera manager reports ring-sound
 * support and the isCurrentSpeaker flag given to the constructor is true. Taps on it are turned
 * into Handler messages.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class DoorBellRingSoundFunc extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager cameraManager;
    public boolean isCurrentSpeaker;

    public DoorBellRingSoundFunc(ITuyaMqttCameraDeviceManager cameraManager, int titleRes, boolean isCurrentSpeaker) {
        super(titleRes);
        this.cameraManager = cameraManager;
        this.isCurrentSpeaker = isCurrentSpeaker;
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The device name is cast to String and fills the placeholder in the bell title resource.
        String devName = (String) cameraManager.getDeviceName();
        String defaultRing = String.format(context.getString(R.string.ipc_doorbell_bell_title), devName);
        CheckClickItem defaultItem = ItemBuilder.buildCheckClickItem(getId(), context
                .getString(getTitleResId()), defaultRing, NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(ItemBuilder.buildTitleItem("", context.getString(R.string.ipc_chime_type_digital)));
        list.add(defaultItem);
        return list;
    }

    @Override
    public boolean isSupported() {
        return cameraManager.isDoorBellRingSoundSupported() && isCurrentSpeaker;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public void onOperate(String s, ICameraFunc.OPERATE_TYPE operateType, boolean extra, Handler handler) {
        Message msg = new Message();
        // messageCode is inherited from the base class; the handler receives it as the message's
        // what.
        msg.what = messageCode;
        // Strips the function id from the front of s and sends the rest, e.g.
        // "FuncDoorBellRingSounds2" gives "2". The item built above uses exactly the id, so a tap
        // on it sends an empty string. s must be at least as long as the id, or substring throws.
        msg.obj = s.substring(getId().length());
        handler.sendMessage(msg);
    }
}
