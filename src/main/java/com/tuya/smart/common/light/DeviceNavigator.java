/*
 * Static entry points that open camera and device screens. Most build a Bundle keyed by
 * extra_camera_uuid and hand a named DialogRequest to PanelRouter. The openPanelWithOrder path
 * first sets CameraThemeManager's default theme, while URL-style routes pass parameters in a query
 * string. checkCloudAndOpen and routeByDeviceType decide at run time which panel to show,
 * consulting the cloud service or the device's UI type. Failures are reported by posting
 * PanelOpenFailedEvent on the SDK event bus rather than by return values.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.camera.base.utils.DeviceInfoUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Calendar;

public final class DeviceNavigator {

    public static void openBaseInfo(Context context, String gwId, String panelName) {
        // Only panelName is URI-encoded, so a name such as "Front door & yard" cannot split the
        // query; gwId is inserted as given.
        PanelRouter.open(context, "syteNo://dev_base_info?intent_devid=" + gwId + "&extra_panel_name=" + Uri.encode(panelName));
    }

    public static void openCameraPanel(final Context context, final String uuid) {
        // Resolves the current theme now and opens the AP panel with request code 30003.
        openApPanel(context, uuid, CameraThemeManager.getCurrentTheme());
    }

    public static void routeByDeviceType(final Context context, final String uuid) {
        // Asynchronous: nothing opens until the device bean arrives, and the context is used from
        // inside the callback.
        DeviceInfoUtils.getDeviceBean(uuid, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                DeviceNavigator.routeCamera(context, uuid, deviceBean.getUiType(), deviceBean.getUiName());
            }

            @Override
            public void failed(String code, String error) {
                String log = "getDeviceBean failed, msg: " + code;
                // A lookup failure is signalled only through PanelOpenFailedEvent for this uuid.
                TuyaSmartSdk.getEventBus().post(new PanelOpenFailedEvent(uuid));
            }
        });
    }

    public static void openMotionMonitorDefault(Context context, String uuid) {
        openMotionMonitor(context, uuid, CameraThemeManager.getCurrentTheme());
    }

    public static void openMotionMonitor(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_motion_monitor");
    }

    public static void openGatewaySubConfig(Context context, String gwId) {
        Bundle bundle = new Bundle();
        bundle.putString("gwId", gwId);
        // Unlike most methods here, the request comes from PanelRouter.request and the id travels
        // under gwId, not extra_camera_uuid.
        DialogRequest request = PanelRouter.request(context, "device_only_search_config_gw_sub");
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openLocalVideoPhotoDefault(Context context, String uuid) {
        openLocalVideoPhoto(context, uuid, CameraThemeManager.getCurrentTheme());
    }

    public static void openLocalVideoPhoto(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_local_video_photo");
    }

    public static void openMessagePanelDefault(Context context, String uuid, String day) {
        openMessagePanel(context, uuid, day, CameraThemeManager.getCurrentTheme());
    }

    public static void openMessagePanel(Context context, String uuid, String day, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // The day string goes under extra_camera_daytime alongside the camera id.
        bundle.putString("extra_camera_daytime", day);
        openPanelWithOrder(context, theme, bundle, "camera_message_panel");
    }

    public static void openOldMotionMonitor(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_old_motion_monitor");
    }

    public static void openWifiSwitch(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_wifi_switch");
    }

    public static void openOldPanelMore(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_old_panel_more");
    }

    public static void openCloudDisk(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_cloud_disk");
    }

    public static void openFaceRecognition(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_face_recognition");
    }

    public static void openRemoteUnlock(Context context, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // Opens without changing the theme.
        openPanelWithBundle(context, bundle, "ipc_doorbell_remote_unlock");
    }

    public static void openPanelMore(Context context, String uuid) {
        openPanelMoreAt(context, uuid, CameraThemeManager.getCurrentTheme());
    }

    public static void openCameraByMode(Context context, String uuid, int type) {
        // Delegates entirely to OtaCheckHelper.checkOtaByType with the given type.
        OtaCheckHelper.checkOtaByType(context, uuid, type);
    }

    public static void openDeviceManual(Context context, String gwId) {
        PanelRouter.open(context, "syteNo://devManualAndSmart?devId=" + gwId);
    }

    public static void openTimeZoneSelect(Context context, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // Theme 1 is forced as the default regardless of the current theme; openPresetPoint does
        // the same.
        openPanelWithOrder(context, 1, bundle, "camera_time_zone_select");
    }

    public static void openDoorbellPanel(Context context, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // Built directly rather than through openPanelWithBundle, with the same steps, and the
        // theme is left unchanged.
        DialogRequest request = new DialogRequest(context, "doorbell_camera_panel");
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openCameraPanel2(Context context, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        DialogRequest request = new DialogRequest(context, "camera_panel_2");
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openCameraPanelWithCache(Context context, String uuid) {
        // Goes to the playback panel with start time 0 and destroyCamera false.
        openCameraPanelFlagged(context, uuid, false);
    }

    public static void openCameraHome(Context context) {
        // Delegates to ActivityLauncher2.openWifiSettings; no camera id is passed.
        ActivityLauncher2.openWifiSettings(context);
    }

    public static void openWebUri(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        // Uses the context from AppInfoUtils, so no caller context is needed; the URL goes under
        // the Uri key.
        PanelRouter.open(PanelRouter.request(AppInfoUtils.getContext(), "tuyaweb", bundle));
    }

    public static void openCloudPanel(Context context, String uuid, int position, boolean clearCache) {
        openCloudPanelAt(context, uuid, position, clearCache, CameraThemeManager.getCurrentTheme());
    }

    public static void openPresetPoint(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        openPanelWithOrder(context, 1, bundle, "camera_preset_point");
    }

    public static void openPanelInfo(final Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        openPanelWithBundle(context, bundle, "camera_panel_info");
    }

    public static void openBaseStationStorage(final Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", devId);
        DialogRequest request = PanelRouter.request(context, "ipc_base_station_storage");
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openMultiPanel(Context context, String groupUuid, ArrayList<String> childUuids) {
        // Index 0 means no request code is set on the request.
        openMultiPanelAt(context, groupUuid, childUuids, 0);
    }

    public static void openMultiPanelAt(Context context, String groupUuid, ArrayList<String> childUuids, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", groupUuid);
        // Child ids go under subDeviceIds while groupUuid takes the usual camera key.
        bundle.putStringArrayList("subDeviceIds", childUuids);
        // multi_set is always false on this path.
        bundle.putBoolean("multi_set", false);
        DialogRequest request = new DialogRequest(context, "camera_mutli_panel");
        request.putExtras(bundle);
        // A zero i skips setRequestCode, so for example i = 5 sets a request code and i = 0 does
        // not.
        if (i != 0) {
            request.setRequestCode(i);
        }
        PanelRouter.open(request);
    }

    // Times within the last 120 seconds go straight to the device panel unless clearCache forces the cloud check.
    public static void checkCloudAndOpen(final Context context, final String uuid, final int position, final boolean clearCache) {
        // position is compared with the current time in seconds: with now at 10,000 s, position
        // 9,900 is 100 s old and routes by device type, while 9,700 is 300 s old and triggers the
        // cloud check.
        if (clearCache || Calendar.getInstance().getTimeInMillis() / 1000 - position > 120) {
            AbsCameraCloudService absCameraCloudService = (AbsCameraCloudService) ServiceLocator.getInstance().getService(AbsCameraCloudService.class.getName());
            // Without the cloud service, clearCache still forces the playback panel with
            // destroyCamera true; otherwise routing falls back to the device type.
            if (absCameraCloudService != null) {
                absCameraCloudService.queryCloudService(uuid, new AbsCameraCloudService.CloudServiceCallback() {
                    @Override
                    public void onResult(String devId, boolean hasService) {
                        // Both outcomes pass true, so the cloud panel gets clearCache true and the
                        // playback panel gets destroyCamera true even when clearCache was false.
                        if (hasService) {
                            openCloudPanel(context, uuid, position, true);
                        } else {
                            openPanelDefaultId(context, uuid, position, true);
                        }
                    }
                });
            } else if (clearCache) {
                openPanelDefaultId(context, uuid, position, clearCache);
            } else {
                routeByDeviceType(context, uuid);
            }
        } else {
            routeByDeviceType(context, uuid);
        }
    }

    public static void routeCamera(Context context, String uuid, String uiType, String uiName) {
        // NA UI types are resolved by uiName: commonCamera and commonCamera2 both open
        // camera_panel_2, CameraPbList opens the doorbell panel, and any other name opens nothing
        // and posts no event.
        if ("NA".equals(uiType)) {
            if ("commonCamera".equals(uiName)) {
                openCameraPanel2(context, uuid);
            } else if ("CameraPbList".equals(uiName)) {
                openDoorbellPanel(context, uuid);
            } else if ("commonCamera2".equals(uiName)) {
                openCameraPanel2(context, uuid);
            }
        } else {
            AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
            // Other UI types go through the panel caller service, which needs an Activity context,
            // a registered service, a device bean from TuyaHomeSdk's data instance and an activity
            // that is not finishing; any miss posts PanelOpenFailedEvent instead.
            if ((context instanceof Activity) && absPanelCallerService != null) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(uuid);
                if (deviceBean != null && !((Activity) context).isFinishing()) {
                    absPanelCallerService.goPanel((Activity) context, deviceBean);
                } else {
                    TuyaSmartSdk.getEventBus().post(new PanelOpenFailedEvent(uuid));
                }
            } else {
                TuyaSmartSdk.getEventBus().post(new PanelOpenFailedEvent(uuid));
            }
        }
    }

    public static void openCameraPanelFlagged(Context context, String uuid, boolean z) {
        openPanelDefaultId(context, uuid, 0, z);
    }

    public static void openPanelWithOrder(Context context, int i, Bundle bundle, String str) {
        // The theme is set as CameraThemeManager's default before the request is opened; callers
        // pass either a fixed value such as 1 or the current theme.
        CameraThemeManager.setDefaultTheme(i);
        openPanelWithBundle(context, bundle, str);
    }

    public static void openPanelWithBundle(Context context, Bundle bundle, String str) {
        DialogRequest request = new DialogRequest(context, str);
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openApPanel(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        CameraThemeManager.setDefaultTheme(theme);
        DialogRequest request = new DialogRequest(context, "camera_ap_panel");
        // The fixed request code 30003 is set only on this route.
        request.setRequestCode(30003);
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openPanelDefaultId(Context context, String uuid, int position, boolean clearCache) {
        // Playback at position with the current theme; clearCache is passed on as destroyCamera.
        openPlaybackPanel(context, uuid, position, clearCache, CameraThemeManager.getCurrentTheme());
    }

    public static void openGwSubConfig(Context context, String gwId, String productId) {
        Bundle bundle = new Bundle();
        // This route uses the devid and productId keys instead of extra_camera_uuid.
        bundle.putString("devid", gwId);
        bundle.putString("productId", productId);
        DialogRequest request = PanelRouter.request(context, "device_gw_sub_config");
        request.putExtras(bundle);
        PanelRouter.open(request);
    }

    public static void openPanelMoreAt(Context context, String uuid, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        openPanelWithOrder(context, theme, bundle, "camera_panel_more");
    }

    public static void openPlaybackPanel(Context context, String uuid, int position, boolean clearCache, int theme) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // clearCache travels as destroyCamera and position as extra_playback_start_time, the same
        // seconds value checkCloudAndOpen tested.
        bundle.putBoolean("destroyCamera", clearCache);
        bundle.putInt("extra_playback_start_time", position);
        openPanelWithOrder(context, theme, bundle, "camera_playback_panel");
    }

    public static void openCloudPanelAt(Context context, String uuid, int i, boolean z, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", uuid);
        // Here the same inputs use the extra_position and clearCache keys, unlike the playback
        // panel.
        bundle.putInt("extra_position", i);
        bundle.putBoolean("clearCache", z);
        openPanelWithOrder(context, i2, bundle, "camera_cloud_panel");
    }
}
