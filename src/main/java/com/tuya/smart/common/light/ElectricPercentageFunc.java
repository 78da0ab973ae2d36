/*
 * Supplies a camera settings entry that shows the battery level as one read-only row. It is
 * offered only when a device manager exists and reports electric support. buildItems reads the
 * current value from that manager and turns it into a single check-click item titled from a string
 * resource, while onOperate does nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class ElectricPercentageFunc extends BaseCameraFunc {
    public ElectricPercentageFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportElectric();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_electric_percentage;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Requires the manager's value to be an Integer; it is unboxed to an int for the check
        // below.
        int percentage = (Integer) deviceManager.getElectricValue();
        CheckClickItem item;
        // Zero is shown as the charging string instead of a number; any other value, say 47, is
        // passed through roundUpToTen and gets a percent sign appended.
        if(percentage == 0) {
            item = PanelItemFactory.createCheckClickItem(getId(), getTitle(context), context.getString(R.string.ipc_electric_power_charging), NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        } else {
            int percentageInt = TemperatureUtils.roundUpToTen(percentage);
            String percentageText = percentageInt + "%";
            item = PanelItemFactory.createCheckClickItem(getId(), getTitle(context), percentageText, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        }

        items.add(item);
        return items;
    }

    @Override
    public void onOperate(String type, ICameraFunc.OPERATE_TYPE operateType, boolean on, Handler handler) {

    }

    /**
     * Resolves the title resource against the given context, the same context that supplies the
     * charging text.
     */
    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }
}
