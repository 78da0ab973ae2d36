// The firmware update screen of a mesh node: the device update screen driven by the mesh OTA
// presenter (firmware downloaded, then sent through the mesh).
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.BleOtaUpgradeModel;
import com.tuya.smart.common.light.OtaUpdatePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {
    public static final String EXTRA_MESH_ID = "extra_mesh_id";

    public static void gotoOTAActivity(Activity activity, String devId, String meshId, boolean auto) {
        activity.startActivity(new Intent(activity, MeshOtaUpdateActivity.class)
                .putExtra(EXTRA_DEV_ID, devId).putExtra(EXTRA_MESH_ID, meshId).putExtra(EXTRA_AUTO, auto));
    }

    @Override
    protected OtaUpdatePresenter createPresenter(Context context, String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return new BleOtaUpgradeModel(context, devId, bean == null ? null : bean.getProductId(), this);
    }
}
