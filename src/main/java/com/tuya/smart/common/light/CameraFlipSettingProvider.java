/*
 * Turns the device's supported flip modes into a list of checkable settings rows and sends a
 * tapped row back as a handler message. Each row id is getId() with the mode value appended, so
 * onOperate can cut that prefix off and recover the mode. The message code comes from the
 * constructor, so the receiving handler decides what to do with the chosen mode.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class CameraFlipSettingProvider extends AbstractCameraFunc {
    /**
     * The what code set on every message posted from onOperate. The handler must switch on the
     * same value.
     */
    public int messageWhat;

    public static final String CLASS_ID = "qbqppqq";

    public CameraFlipSettingProvider(ITuyaMqttCameraDeviceManager manager,int inMessageWhat) {
        super(manager);
        messageWhat = inMessageWhat;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportFlip();
    }

    @Override
    public String getId() {
        return CLASS_ID;
    }


    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        List<String> supportFlipModes = deviceManager.getSupportFlipModes();
        for (int i = 0; i < supportFlipModes.size(); i++) {
            String mode = supportFlipModes.get(i);
            // Modes other than the four known ones still get a row, with an empty title.
            String title = "";
            if (CameraFlipMode.CLOSE.getDpValue().equals(mode)) {
                title = context.getString(R.string.ipc_settings_status_off);
            } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(mode)) {
                title = context.getString(R.string.ipc_settings_flip_horizontal);
            } else if (CameraFlipMode.VERTICAL.getDpValue().equals(mode)) {
                title = context.getString(R.string.ipc_settings_flip_vertical);
            } else if (CameraFlipMode.ROTATE180.getDpValue().equals(mode)) {
                title = context.getString(R.string.ipc_settings_flip_rotate);
            }

            // A row is checked when its mode string equals String.valueOf of the current flip
            // mode, so both must use the same text form.
            items.add(ItemBuilder.buildCheckItem(getId() + mode, title, NormaItem.LOCATE.MIDDLE, mode.equals(String.valueOf(deviceManager.getFlipMode()))));
        }
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean checked, Handler handler) {
        // Strips exactly getId().length() characters, which undoes the prefix added in buildItems.
        // operateType and checked are not used.
        String correctId = id.substring(getId().length());
        Message msg = new Message();
        msg.what = messageWhat;
        msg.obj = correctId;
        handler.sendMessage(msg);
    }
}
