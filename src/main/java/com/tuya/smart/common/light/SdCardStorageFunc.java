/*
 * Camera settings entry for SD card capacity. It reads a pipe-separated capacity string from the
 * device manager and builds a title row, total, used and remaining rows, and a spacer. It reports
 * itself supported only when a manager exists and says the SD card is supported; onOperate does
 * nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdCardStorageFunc extends BaseCameraFunc {


    public SdCardStorageFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public boolean isSupported() {
        if (deviceManager != null) {
            return deviceManager.isSdCardSupported();
        }
        return false;
    }

    public Object getDeviceInfo() {
        // Unlike isSupported, this needs a non-null deviceManager, and buildItems casts its result
        // to String.
        return deviceManager.getSdCardCapacity();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sdcard_capacity;
    }

    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>(5);
        items.add(PanelItemFactory.createTextItem("", getTitle(context)));
        String countInfo = (String) getDeviceInfo();
        // The bar is escaped because split takes a regex. The fields are shown as total then used,
        // and missing fields leave their slots null.
        String[] sdCountArray = countInfo.split("\\|");
        String[] valueArray = new String[3];
        // Scale each raw value down by 1024 * 1024 and round it to two decimals
        for (int i = 0; i < sdCountArray.length; i++) {
            try {
                // For example, 1572864 gives 1572864 / 1048576 = 1.5; times 100 is 150, which
                // rounded and divided by 100 is 1.5, formatted as "1.50". A non-numeric field
                // gives "None".
                valueArray[i] = String.format(Locale.US, "%.2f", Math.round(Long.parseLong(sdCountArray[i]) * 1.0f / 1048576 * 100) * 1.0f / 100);
            } catch (Exception e) {
                valueArray[i] = "None";
            }
        }
        // Remaining is total minus used and is set only when both parsed; for example, 2.00 and
        // 0.50 give "1.50 GB". Otherwise slot 2 stays null and no unit is added.
        if (!"None".equals(valueArray[0]) && !"None".equals(valueArray[1])) {
            try {
                // Computed before the units are appended, since parseFloat would reject "2.00 GB".
                valueArray[2] = String.format(Locale.US, "%.2f", (Float.parseFloat(valueArray[0]) - Float.parseFloat(valueArray[1]))) + " GB";
                valueArray[1] = valueArray[1] + " GB";
                valueArray[0] = valueArray[0] + " GB";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        items.add(PanelItemFactory.createButtonMessageItem("",
                context.getString(R.string.ipc_sdcard_capacity_total), valueArray[0],
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        items.add(PanelItemFactory.createButtonMessageItem("",
                context.getString(R.string.ipc_sdcard_capacity_used), valueArray[1],
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        items.add(PanelItemFactory.createButtonMessageItem("",
                context.getString(R.string.ipc_sdcard_capacity_residue), valueArray[2],
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        items.add(new SpaceDisplayItem());
        return items;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {

    }
}
