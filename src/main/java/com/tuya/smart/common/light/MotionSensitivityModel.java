// Model of a camera's motion sensitivity screen (MotionSensitivityPresenter): one row per sensitivity (high,
// middle, low), the camera's sensitivity checked; a checked row sets it on the camera, whose answer (1203) redraws.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraMotionSensitivityModel;

import java.util.ArrayList;
import java.util.List;

public class MotionSensitivityModel extends FuncListCameraModel implements ICameraMotionSensitivityModel {

    public MotionSensitivityModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler, 1203);
        // A single inline func whose row ids are its own id plus an enum name.
        funcs.add(new AbstractCameraFunc(deviceManager) {
            @Override
            public String getId() {
                return "FuncMotionSensitivity";
            }

            @Override
            public boolean isSupported() {
                return deviceManager.isMotionSensitivitySupported();
            }

            @Override
            public List<IDisplayableItem> buildItems(Context context) {
                // titles and modes are parallel arrays: index i pairs a title with a mode, so both
                // must keep the same order.
                int[] titles = {R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
                MotionMonitorSensitivityMode[] modes = {MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE,
                        MotionMonitorSensitivityMode.LOW};
                // The camera's sensitivity is turned into a string to compare with each mode's dp
                // value. The rows whose value equals it are checked, and if none match, no row is
                // checked.
                String value = String.valueOf(deviceManager.getMotionSensitivity());
                List<IDisplayableItem> items = new ArrayList<>();
                for (int i = 0; i < modes.length; i++) {
                    // Row ids look like "FuncMotionSensitivityHIGH", so onOperate can recover the
                    // mode from the suffix.
                    items.add(ItemBuilder.buildCheckItem(getId() + modes[i].name(), context.getString(titles[i]),
                            NormaItem.LOCATE.MIDDLE, modes[i].getDpValue().equals(value)));
                }
                return items;
            }

            @Override
            public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
                // Stripping the id prefix turns "FuncMotionSensitivityMIDDLE" into "MIDDLE" and
                // thus MIDDLE. valueOf throws IllegalArgumentException for an unknown suffix, and
                // checked is ignored.
                deviceManager.setMotionSensitivity(MotionMonitorSensitivityMode.valueOf(id.substring(getId().length())));
            }
        });
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Rows and actions go through the base's buildRows and operateRow.
        return buildRows();
    }

    @Override
    public void handleOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        operateRow(id, type, checked);
    }
}
