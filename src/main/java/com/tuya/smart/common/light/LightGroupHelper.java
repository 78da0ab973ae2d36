/*
 * Static helpers that let a light group be handled like a single device. They build a DeviceBean
 * from a GroupBean, look up home and room ids, and route panel, homepage and React Native calls
 * through services fetched from ServiceLocator. Each service-backed helper checks the service for
 * null and either skips its work or returns 0 when the service is absent. UI-facing calls are
 * posted to a UI thread and are not run on the caller's thread.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.bean.PanelParams;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.tyrctstandardgroupmanager.TYRCTStandardGroupManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Map;

public class LightGroupHelper {

    /**
     * Copies the group's fields onto a new DeviceBean and uses the group's numeric id as the
     * device id string, so group 1234 becomes devId "1234". The product bean is read from the SDK
     * cache by product id and also supplies the panel config.
     */
    public static DeviceBean convertGroupToDevice(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean devItem = new DeviceBean();
        devItem.setDevId(String.valueOf(groupBean.getId()));
        devItem.setDps(groupBean.getDps());
        devItem.setIsShare(groupBean.isShare());
        devItem.setLocalKey(groupBean.getLocalKey());
        devItem.setProductId(groupBean.getProductId());
        devItem.setTime(groupBean.getTime());
        devItem.setPv(groupBean.getPv());
        devItem.setProductBean(productBean);
        // The device is marked online unconditionally, not from any group data.
        devItem.setIsOnline(true);
        devItem.setName(groupBean.getName());
        devItem.setIconUrl(groupBean.getIconUrl());
        devItem.setPanelConfig(productBean.getPanelConfig());
        devItem.setDpCodes(groupBean.getDpCodes());
        return devItem;
    }

    /**
     * Returns the current home id, or 0 when no family service is registered, so callers should
     * treat 0 as unknown.
     */
    public static long getFamilyId(Activity activity) {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0;
    }

    /**
     * Resolves a room by name through the family service; a missing service and an unknown name
     * both give 0.
     */
    public static long getRoomIdByName(String roomName) {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            RoomBean roomBean = familyService.getRoomBean(roomName);
            if (roomBean != null) {
                return roomBean.getRoomId();
            }
        }
        return 0;
    }

    public static void refreshHomepage(ReactApplicationContext reactApplicationContext) {
        AbsHomepageService homepageService = (AbsHomepageService) ServiceLocator.getInstance().getService(AbsHomepageService.class.getName());
        if (homepageService != null) {
            // refresh is posted to the React Native UI queue thread, so it runs later and not on
            // the caller's thread.
            reactApplicationContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    homepageService.refresh();
                }
            });
        }
    }

    public static void openPanel(final Activity activity, final DeviceBean devItem) {
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        // A null device, activity or service makes this a no-op with no error reported.
        if (devItem != null && activity != null && panelCallerService != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panelCallerService.goPanel(activity, devItem);
                }
            });

        }
    }

    public static void fillPanelParams(Activity currentActivity, ApiParams apiParams, String groupId) {
        PanelParams.Builder builder = new PanelParams.Builder();
        builder.devId(groupId);
        // The group id is looked up as a device id in the SDK cache; when nothing is found, the
        // params carry no product id.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupId);
        if (deviceBean != null) {
            builder.pid(deviceBean.getProductId());
        }
        builder.uiId(IntentExtras.getUiId(currentActivity));
        apiParams.setPanelParams(builder.build());
    }

    public static void notifyDpCodeChange(ReactContext reactContext, Map<String, Object> data) {
        // Skips when the context is null or the React bridge has no active catalyst instance, so
        // dp-code changes raised before then are dropped.
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            TYRCTStandardGroupManager groupManager = reactContext.getNativeModule(TYRCTStandardGroupManager.class);
            // The map is converted to a React WritableMap before it is handed to the group manager
            // module.
            groupManager.onDpCodeChange(ReactBridgeUtils.toWritableMap((Object) data));
        }
    }


    public static void gotoPanelMore(Activity activity, boolean isGroup, int panelMoreType, String devId, String groupName, long groupId) {
        // Only single devices are routed; for a group this does nothing.
        if (!isGroup) {
            Bundle bundle = new Bundle();
            // These bundle keys and the "panelAction" route name must match what the receiver of
            // that route reads.
            bundle.putString("action", "gotoPanelMore");
            bundle.putInt("extra_panel_more_type", panelMoreType);
            bundle.putString("extra_panel_dev_id", devId);
            bundle.putLong("extra_panel_group_id", groupId);
            bundle.putString("extra_panel_name", groupName);
            UrlRouter.dispatch(UrlRouter.createRoute(activity, "panelAction", bundle));
        }
    }
}
