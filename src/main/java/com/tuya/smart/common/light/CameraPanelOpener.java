/*
 * Opens a native camera panel for a device, chosen by its UI name, and reports the outcome from
 * onDeal. onDeal first looks the device up in the SDK's device data. For the "NA" UI type it
 * matches the UI name against six fixed names and calls the matching open method. Each open method
 * builds a route from the held activity, attaches the device id (and for two panels also name,
 * product id, share flag and local key), and passes the route to UrlRouter. The return code is 1
 * when a panel opened, 2 when the UI type is not "NA", and 4 when the device is not found or no
 * name matches.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraPanelOpener extends DealHandler<DeviceBean> {

    /**
     * Serves both as the route origin and as the source of the toast context.
     */
    public Activity activity;

    public CameraPanelOpener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the device id goes in the Bundle, sent to the "ipc_base_station" route.
     */
    public final void openIpcBaseStation(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "ipc_base_station");
        routeBuilder.putExtras(bundle);
        UrlRouter.route(routeBuilder);
    }

    /**
     * Carries the same five extras as openCameraPanel; only the route name "camera_panel_2"
     * differs.
     */
    public final void openCameraPanel2(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "camera_panel_2");
        routeBuilder.putExtras(bundle);
        UrlRouter.route(routeBuilder);
    }

    /**
     * Passes the id through addParam rather than a Bundle, as openDoorbellPanel also does.
     */
    public final void openTocoPanel(DeviceBean deviceBean) {
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "toco_camera_panel");
        routeBuilder.addParam("extra_camera_uuid", deviceBean.getDevId());
        UrlRouter.route(routeBuilder);
    }

    /**
     * Fills the full extras set under the extra_camera_* keys: id, name, product id, share flag
     * and local key.
     */
    public final void openCameraPanel(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "camera_panel");
        routeBuilder.putExtras(bundle);
        UrlRouter.route(routeBuilder);
    }

    public final void openDoorbellPanel(DeviceBean deviceBean) {
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "doorbell_camera_panel");
        routeBuilder.addParam("extra_camera_uuid", deviceBean.getDevId());
        UrlRouter.route(routeBuilder);
    }

    /**
     * Reached for the "singleHalfFisheyeCamera" UI name; only the id is bundled, for the
     * "ipc_camera_panel_3" route.
     */
    public final void openCameraPanel3(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        RouteBuilder routeBuilder = UrlRouter.createRoute(activity, "ipc_camera_panel_3");
        routeBuilder.putExtras(bundle);
        UrlRouter.route(routeBuilder);
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {

        // 1: panel opened, 2: not a native panel, 4: nothing opened
        int dealState = 4;

        // The null check comes first, so getDevId is never called on a null bean. A bean whose id
        // is missing from the SDK cache also counts as not found and returns 4 before any routing.
        if (deviceBean == null || TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId()) == null) {
            ToastUtil5.showNotice(activity, R.string.no_device_found);
            return 4;
        }

        // Any UI type other than "NA" yields 2 with no toast and no event.
        if ("NA".equals(deviceBean.getUiType())) {
            // The first branch whose UI name matches wins, so at most one panel opens per call.
            if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("commonCamera")) {
                openCameraPanel(deviceBean);
                dealState = 1;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("CameraPbList")) {
                openDoorbellPanel(deviceBean);
                dealState = 1;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("TOSEECamera")) {
                openTocoPanel(deviceBean);
                dealState = 1;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("commonCamera2")) {
                openCameraPanel2(deviceBean);
                dealState = 1;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("ipcBaseStation")) {
                openIpcBaseStation(deviceBean);
                dealState = 1;
            } else if (!TextUtils.isEmpty(deviceBean.getUiName()) && deviceBean.getUiName().equals("singleHalfFisheyeCamera")) {
                openCameraPanel3(deviceBean);
                dealState = 1;
            } else {
                // No name matched, so dealState stays 4 and bit 0x20 of the attribute picks the
                // toast. For example, attribute 0x21 gives 0x21 & 0x20 = 0x20, so the fixed
                // not-supported text is shown; attribute 0x01 gives 0 and shows the upgrade tip.
                if ((deviceBean.getAttribute() & 0x20) != 0) {
                    ToastUtil5.showToast(activity.getBaseContext(), "camera version not support.");
                } else {
                    ToastUtil5.showToast(activity.getBaseContext(), R.string.ty_app_upgrade_tips);
                }
            }
        } else {
            dealState = 2;
        }
        // The keyed event, carrying the device id and -1, is posted only after a panel was
        // actually opened.
        if (dealState == 1) {
            EventBusHelper.postKeyedEvent(deviceBean.getDevId(), -1L);
        }
        return dealState;
    }

    @Override
    public void onCancel() {
        // do nothing.
    }
}
