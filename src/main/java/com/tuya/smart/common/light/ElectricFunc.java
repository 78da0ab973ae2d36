/*
 * Builds the single battery-level row for a camera device, reading the level and its display mode
 * from the device manager. A reading of 0 is shown as a charging message. Any other value is shown
 * as a percentage, either as reported or passed through TemperatureUtils.roundUpToTen, depending
 * on the electric mode. The row carries no check state, and onOperate ignores every operation.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ElectricFunc extends AbstractCameraFunc {

    public ElectricFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported; buildItems uses deviceManager without a null
        // check, so it assumes this returned true.
        return deviceManager != null && deviceManager.isElectricSupported();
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
        List<IDisplayableItem> list = new ArrayList<>();
        int value = (int) deviceManager.getElectricValue();
        // Zero is shown as the charging text, not as 0%.
        if (value == 0) {
            list.add(ItemBuilder.buildButtonMessageItem(
                    getId(),
                    getTitle(context),
                    context.getString(R.string.ipc_electric_power_charging),
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false));
        } else {
            // The value is shown as reported only when the mode feature is supported and the mode
            // is an Integer equal to 1; a missing feature, a non-Integer mode or any other number
            // falls back to 0, meaning the rounded display.
            boolean rawPercentage = (deviceManager.isElectricModeSupported() && (deviceManager.getElectricMode() instanceof Integer)
                    ? (int) deviceManager.getElectricMode() : 0) == 1;
            // Example: a value of 43 with mode 1 shows "43%"; with any other mode, 43 goes through
            // roundUpToTen before "%" is appended.
            int roundValue = rawPercentage ? value : TemperatureUtils.roundUpToTen(value);
            list.add(ItemBuilder.buildButtonMessageItem(
                    getId(),
                    getTitle(context),
                    roundValue + "%",
                    NormaItem.LOCATE.START,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false));
        }
        return list;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isCheck, Handler handler) {

    }

    /**
     * Resolves getTitleResId against the given context's resources.
     */
    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }
}
