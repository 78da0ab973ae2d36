/*
 * Builds the night-vision choice list for a camera settings panel and reports a chosen mode
 * through a Handler. buildItems turns each mode value from the device manager into a check item
 * whose id is FUNC_ID followed by that value. onOperate strips FUNC_ID back off that id and posts
 * the remainder as an integer in a message whose what is 1000.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class NightVisionFunc2 extends AbstractCameraFunc {

    public static final String FUNC_ID = "qdbbpdp";

    public NightVisionFunc2(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public boolean isSupported() {
        if (deviceManager != null) {
            return deviceManager.isSupportNightMode();
        }
        return false;
    }

    @Override
    public String getId() {
        return FUNC_ID;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        List<String> nightVisionModes = deviceManager.getNightModes();
        if (nightVisionModes != null) {
            // Positions are assigned by index, so the first, second and third modes get start,
            // middle and end placement.
            NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
            String str;
            for (int i = 0; i < nightVisionModes.size(); i++) {
                if (NightStatusMode.AUTO.getDpValue().equals(nightVisionModes.get(i))) {
                    str = context.getString(R.string.ipc_basic_night_vision_auto);
                } else if (NightStatusMode.OPEN.getDpValue().equals(nightVisionModes.get(i))) {
                    str = context.getString(R.string.ipc_basic_night_vision_on);
                } else if (NightStatusMode.CLOSE.getDpValue().equals(nightVisionModes.get(i))) {
                    str = context.getString(R.string.ipc_basic_night_vision_off);
                } else {
                    // A mode value that matches none of the three known states still yields an
                    // item, but with an empty label.
                    str = "";
                }
                // An item is checked only when its value equals the device's current night mode.
                // For example, if the current mode equals the second entry, only the middle item
                // is checked.
                items.add(ItemBuilder.buildCheckItem(getId() + nightVisionModes.get(i), str, locates[i], nightVisionModes.get(i).equals(deviceManager.getNightMode())));
            }
        }
        return items;
    }

    @Override
    public void onOperate(String operateId, ICameraFunc.OPERATE_TYPE type, boolean status, Handler handler) {
        // For an operate id of FUNC_ID + "2", the tag is "2" and the message carries the Integer
        // 2. The type and status arguments are not used.
        String tag = operateId.substring(getId().length(), operateId.length());
        Message message = new Message();
        message.what = 1000;
        message.obj = Integer.parseInt(tag);
        handler.sendMessage(message);
    }
}
