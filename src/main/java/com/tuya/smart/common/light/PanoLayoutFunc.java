/*
 * Camera setting for video layout, supported only when the device manager reports it. It builds
 * one check item per layout value the device offers, labels the known values and checks the one
 * that equals the current layout. Each item id is the function id followed by the value. Selecting
 * an item sends message 17020 to the handler, carrying that value parsed as an integer.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class PanoLayoutFunc extends AbstractCameraFunc {
    public static final String ID = "bqqddbq";

    public PanoLayoutFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        if (deviceManager != null) {
            return deviceManager.isVideoLayoutSupported();
        }
        return false;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        List<String> valueList = deviceManager.getVideoLayoutValues();
        // A null value list yields an empty item list.
        if (valueList != null) {
            NormaItem.LOCATE[] arr = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
            for (int i = 0; i < valueList.size(); i++) {
                String value = valueList.get(i);
                // Values that match none of the three known modes get an empty label.
                String name = "";
                if (VideoLayoutMode.ALL.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_panozoom);
                } else if (VideoLayoutMode.FULL.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_pano);
                } else if (VideoLayoutMode.ZOOM.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_zoom);
                }
                // Picks the item's place in the group. With 3 values: i=0 gives START, i=1 MIDDLE,
                // i=2 END. With 2 values the last item is MIDDLE, because index 1 is below
                // arr.length - 1. A single value is START.
                items.add(ItemBuilder.buildCheckItem(getId() + valueList.get(i), name,
                        arr[i == valueList.size() - 1 && i >= arr.length - 1 ? arr.length - 1 : Math.min(i, arr.length - 2)],
                        valueList.get(i).equals(deviceManager.getVideoLayout())));
            }
        }
        return items;
    }

    @Override
    public void onOperate(String functionId, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // the item id is the func id followed by the layout value
        String target = functionId.substring(getId().length());
        Message msg = new Message();
        msg.what = 17020;
        // Type and checked are ignored. A suffix that is not a decimal integer makes parseInt
        // throw NumberFormatException.
        msg.obj = Integer.parseInt(target);
        handler.sendMessage(msg);
    }
}
