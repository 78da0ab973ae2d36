/*
 * Builds the launch extras for a device's control panel and routes to a React Native page or an H5
 * page, and tracks whether translation files for the device's product and the current app language
 * are present. Both panel openers post a keyed event with the device ID and group ID before
 * anything else, then copy device fields into a Bundle and hand it to the router under a page
 * name. The translation checks share one storage key, written by setI18nDownloaded and read by
 * isI18nDownloaded. needsI18nUpdate combines that flag with a lookup of the language key in the
 * local JSON file.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.global.model.I18nUpdateModel;

import java.io.File;
import java.util.List;

public final class DevicePanelHelper {
    /**
     * Passes a fixed value of 1 as the third argument; the group ID and UI identifiers are
     * forwarded unchanged.
     */
    public static void reportDeviceEvent(DeviceBean deviceBean, long groupId, String uiid, String uiVersion) {
        DeviceReporter.getInstance().report(deviceBean, groupId, 1, uiid, uiVersion);
    }

    public static boolean isCameraDevice(DeviceBean deviceBean) {
        CameraRCTPackageCallerService service = (CameraRCTPackageCallerService) ServiceLocator.getInstance().getService(CameraRCTPackageCallerService.class.getName());
        // Returns false when no camera service is registered, so openRnPanel then uses the plain
        // RN route.
        return service != null && service.isCameraDevice(deviceBean.devId);
    }

    /**
     * 判断是否已下载
     */
    public static boolean isI18nDownloaded(DeviceBean devBean) {
        // The language is appended after hashing, so one product and i18nTime get a separate flag
        // per language; for example, productId "p1" and i18nTime 5 hash "i18n_downloaded_p15".
        // setI18nDownloaded must build the key the same way or the flag is never found.
        String key = MD5Util.md5AsBase64("i18n_downloaded_" +
                devBean.getProductId() +
                devBean.getI18nTime()
        ) + TuyaUtil.getLang(ServiceLocator3.getApplication());
        return MmkvStorage.getBoolean2(key);
    }

    /**
     * 判断是否需要更新
     */
    public static boolean needsI18nUpdate(DeviceBean devBean) {
        if (devBean == null || TextUtils.isEmpty(devBean.getProductId())) {
            String message = "--DeviceBean or ProductId is Null!!---devBean: " + devBean;
            return false;
        }
        // A zero or negative i18nTime returns false before any file or flag is checked.
        if (devBean.getI18nTime() <= 0) return false;

        // 满足条件时，已包含key 或 已下载则无需更新
        if (BundleFileResolver.shouldCheckLocalI18n (devBean.getProductId(), devBean.getI18nTime())) {
            // Returns true only when the local JSON lacks the current language key and the
            // downloaded flag is not set.
            return !hasI18nJson(devBean) && !isI18nDownloaded(devBean);
        }
        // When the resolver says local files need not be checked, an update is always reported.
        return true;
    }

    public static I18nUpdateModel createI18nModel(Activity activity, String pid, long i18nTime) {
        I18nUpdateModel updateModel = new I18nUpdateModel();
        updateModel.setTarget (pid, i18nTime);
        return updateModel;
    }

    /**
     * Writes the flag under the same key isI18nDownloaded reads, so both key builders must stay
     * identical.
     */
    public static void setI18nDownloaded(DeviceBean devBean, boolean flag) {
        String key = MD5Util.md5AsBase64("i18n_downloaded_" +
                devBean.getProductId()+
                devBean.getI18nTime()
        ) + TuyaUtil.getLang(ServiceLocator3.getApplication());
        MmkvStorage.putBoolean2(key, flag);
    }

    public static boolean hasI18nJson(@NonNull DeviceBean devBean) {
        // The path depends on both productId and i18nTime, so a new i18nTime points at a different
        // file and the lookup fails until that file has the language key.
        String jsonPath = BundleFileResolver.getI18nJsonPath (devBean.getProductId() , devBean.getI18nTime());
        return JsonFileUtils.hasJsonKey(jsonPath, TuyaUtil.getLang(ServiceLocator3.getApplication()));
    }

    public static void openRnPanel(Activity activity, DeviceBean deviceBean, long groupId, String uiid, String uiVersion, boolean isDefaultUI, Bundle bundle) {
        EventBusHelper.postKeyedEvent(deviceBean.getDevId(), groupId);

        // The caller's extras are copied first, so the device keys set below overwrite any caller
        // keys with the same names.
        Bundle bundle1 = new Bundle();
        if (bundle != null) {
            bundle1.putAll(bundle);
        }
        // gwId and devId both carry the device ID.
        bundle1.putString("gwId", deviceBean.getDevId());
        bundle1.putString("devId", deviceBean.getDevId());
        String path = BundleFileResolver.getUiPath (uiid, uiVersion, deviceBean.getAppRnVersion());
        bundle1.putString("uiPath", path);
        bundle1.putBoolean("share", deviceBean.getIsShare());
        bundle1.putBoolean("is_split", isDefaultUI);
        bundle1.putString("uiid", uiid);
        bundle1.putString("uiVERSION", uiVersion);
        if (deviceBean.isBluetooth()) {
            bundle1.putString("ble_address", deviceBean.getUuid());
        }
        // A groupId of -1 leaves the group extra out entirely.
        if (-1 != groupId) {
            bundle1.putLong("extra_group_id", groupId);
        }

        AbsFamilyService familySevice = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // When getHomeId() returns 0, the method returns here and no panel is opened, although the
        // event above was already posted.
        if (familySevice.getHomeId() == 0) {
            return;
        }
        ITuyaHome homeInstance = TuyaHomeSdk.newHomeInstance(familySevice.getHomeId());
        if (homeInstance.getHomeBean() != null) {
            List<BlueMeshBean> meshBeans = homeInstance.getHomeBean().getMeshList();
            if (meshBeans != null && !meshBeans.isEmpty()) {
                // Only the first mesh of the current home is passed on, even when the home has
                // several.
                bundle1.putString("meshId", meshBeans.get(0).getMeshId());
            }
        }
        // Camera devices go to "rn_camera_panel" with needCamera set; all others go to "panel_rn"
        // with the same extras.
        if (isCameraDevice(deviceBean)) {
            bundle1.putBoolean("needCamera", true);
            RouteBuilder routeBuilder = PanelRouter.createRoute(activity, "rn_camera_panel");
            routeBuilder.putExtras(bundle1);
            PanelRouter.navigate(routeBuilder);
        } else {
            RouteBuilder routeBuilder = PanelRouter.createRoute(activity, "panel_rn");
            routeBuilder.putExtras(bundle1);
            PanelRouter.navigate(routeBuilder);
        }
    }

    public static void openH5Panel(Activity activity, DeviceBean deviceBean, long groupId) {
        EventBusHelper.postKeyedEvent(deviceBean.getDevId(), groupId);

        String devId = deviceBean.getDevId();
        Bundle bundle2 = new Bundle();
        bundle2.putString("Title", deviceBean.getName());
        bundle2.putBoolean("Refresh", false);
        bundle2.putBoolean("Toolbar", true);
        bundle2.putBoolean("from_pannel", true);
        bundle2.putString("gwId", devId);
        bundle2.putString("devId", devId);
        bundle2.putString("version", deviceBean.getVerSw());
        bundle2.putBoolean("supportGroup", deviceBean.isSupportGroup());
        bundle2.putString("productId", deviceBean.getProductId());
        boolean isShare = deviceBean.getIsShare();
        bundle2.putBoolean("share", isShare);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file://");
        stringBuilder.append(CacheUtils.getDeletableCacheDirectory());
        stringBuilder.append("/h5/");
        stringBuilder.append(deviceBean.getUi());
        stringBuilder.append(File.separator);
        stringBuilder.append("index.html");
        bundle2.putString("Uri", stringBuilder.toString());
        // Same rule as the RN panel: -1 means no group extra.
        if (-1 != groupId) {
            bundle2.putLong("extra_group_id", groupId);
        }
        RouteBuilder routeBuilder = PanelRouter.createRoute(activity, "panel_h5");
        routeBuilder.putExtras(bundle2);
        PanelRouter.navigate(routeBuilder);
    }
}
