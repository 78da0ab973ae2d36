// Equipment information of a camera on the old settings route (CameraSettingPresenter2's row 1208): the camera's
// name, device id, and whether it is online.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.PanelItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A read-only list: the rows are built once in onCreate from the SDK's cached device, and taps and
 * switches are ignored.
 */
public class CameraInfoActivity extends BaseListActivity {

    public static Intent getGotoCameraInfoActivityIntent(String devId, Context context) {
        return new Intent(context, CameraInfoActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by mDevId in the SDK's data instance. When no device is found no rows are
        // added, and the screen stays open with an empty list.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (device == null) {
            return;
        }
        // Three rows in fixed order: name, device id, online state.
        List<IDisplayableItem> rows = new ArrayList<>();
        rows.add(row("name", getString(R.string.ty_activator_dev_name), device.getName()));
        rows.add(row("id", getString(R.string.ipc_settings_device_id), device.getDevId()));
        // Online is shown with the "open" string and offline with the "close" string.
        rows.add(row("online", getString(R.string.ipc_settings_device_online),
                getString(device.getIsOnline() ? R.string.open : R.string.close)));
        updateSettingList(rows);
    }

    /**
     * Every row gets the same look: middle position, no check status, and false for the last flag,
     * so only the ids and texts differ.
     */
    private static IDisplayableItem row(String id, String title, String text) {
        return PanelItemFactory.createButtonMessageItem(id, title, text, NormaItem.LOCATE.MIDDLE,
                ButtonMessageItem.CHECK_STATUS.NONE, false);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
