// Route handler of a camera's cloud-disk service: "camera_cloud_disk" opens CameraCloudDiskActivity (an NVR's:
// NvrCloudDiskActivity) with the route's extras (the camera's "extra_camera_uuid").
package com.tuya.smart.ipc.camera.clouddisk;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.tuya.smart.ipc.camera.clouddisk.activity.NvrCloudDiskActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CloudDiskApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        if ("camera_cloud_disk".equals(url)) {
            ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode,
                    isNvr(extraParams) ? NvrCloudDiskActivity.class : CameraCloudDiskActivity.class);
        }
    }

    /** An NVR or DVR (its product's category) has the channels' cloud disk. */
    private static boolean isNvr(Bundle extraParams) {
        DeviceBean device = extraParams == null ? null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(extraParams.getString("extra_camera_uuid"));
        String category = device == null || device.getProductBean() == null ? null : device.getProductBean().getCategory();
        return "nvr".equals(category) || "dvr".equals(category);
    }
}
