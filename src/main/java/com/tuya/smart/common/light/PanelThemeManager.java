/*
 * Chooses a settings-panel theme and a view mode for a camera device and keeps them in
 * process-wide state. refreshPanelSettings first checks the debug tool, then applies values cached
 * per device, then requests fresh values from the server; on success it caches them and applies
 * them again. Every path ends in applyThemeAndPanel, which turns the "1"/"0" strings into numbers
 * through the two parse methods. It stores the theme in the static field here and the view mode in
 * ViewModeStore.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.debugtool.api.IPCDebugToolService;

import java.util.Map;

public final class PanelThemeManager {

    /**
     * 主题标识: 精简版
     */
    private static final int THEME_SIMPLE = 1;
    /**
     * 主题标识: 高级版
     */
    private static final int THEME_PRO = 2;

    /**
     * Holds 0 until setTheme is first called; it is static, so every caller and device shares the
     * last value set.
     */
    public static int theme;

    /**
     * 设置面板
     */
    public static void applyThemeAndPanel(int defaultTheme, int defaultPanel, String switchVersion, String uiVersion) {
        // uiVersion selects the theme and switchVersion selects the view mode; both strings use
        // the same "1"/"0" mapping but are stored in different places.
        int panelVersion = parseThemeValue(uiVersion, defaultPanel);
        setTheme(panelVersion);
        int viewMode = parseSwitchValue(switchVersion, defaultTheme);
        ViewModeStore.setViewMode(viewMode);
        String message = "setting theme use: " + panelVersion + ", panel use: " + ViewModeStore.getViewMode();
    }

    /**
     * 从缓存或者网络获取 设置面板配置
     *
     * @param context              context
     * @param cameraConfigBusiness cameraConfigBusiness
     * @param devId                devId
     */
    public static void refreshPanelSettings(Context context, CameraConfigBusiness cameraConfigBusiness,
            String devId, int defaultTheme, int defaultPanel) {

        // In debug mode both values are forced to THEME_PRO, and the empty strings make the
        // parsers fall back to those defaults, so theme and view mode both become 2 and neither
        // the cache nor the server is consulted.
        IPCDebugToolService ipcDebugToolService = (IPCDebugToolService) ServiceLocator3
                        .getServiceRegistry().getService(IPCDebugToolService.class.getName());
        // The debug tool forces the advanced panel
        if (ipcDebugToolService != null && ipcDebugToolService.isDebugModeEnabled()) {
            applyThemeAndPanel(THEME_PRO, THEME_PRO, "", "");
            return;
        }

        // The cache is per device id, and both keys read as "" until a server reply has been
        // stored, so the caller's defaults apply on first use.
        final IpcConfigStore store = new IpcConfigStore(context, devId);
        String uiVersion = store.getString("panelTheme", "");
        String switchVersion = store.getString("panelVersion", "");

        // Apply the cached configuration first, then refresh it from the server
        applyThemeAndPanel(defaultTheme, defaultPanel, switchVersion, uiVersion);
        // The request is asynchronous, so the cached or default values stay in effect until
        // onSuccess; onFailure does nothing, so a failed request keeps them.
        cameraConfigBusiness.getUiConfig(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject jsonObject, String s) {
                // settingPanelVersion becomes the switch value and settingTheme the theme value;
                // both are cached before being applied, so the next refresh starts from them.
                Map versionMap = JSON.toJavaObject(jsonObject, Map.class);
                final String panelVersion = (String) versionMap.get("settingPanelVersion");
                final String panelTheme = (String) versionMap.get("settingTheme");
                store.putString("panelVersion", panelVersion);
                store.putString("panelTheme", panelTheme);
                applyPanelSettings(defaultTheme, defaultPanel, panelVersion, panelTheme);
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
            }
        });
    }

    public static void applyPanelSettings(int defaultTheme, int defaultPanel, String switchVersion, String uiVersion) {
        applyThemeAndPanel(defaultTheme, defaultPanel, switchVersion, uiVersion);
    }

    /**
     * "1" gives THEME_PRO (2) and "0" gives THEME_SIMPLE (1); any other value, including null or
     * "", yields defaultPanel, so ("x", 1) returns 1.
     */
    public static int parseThemeValue(String panelTheme, int defaultPanel) {
        int panelVersion = defaultPanel;
        if ("1".equals(panelTheme)) {
            panelVersion = PanelThemeManager.THEME_PRO;
        } else if ("0".equals(panelTheme)) {
            panelVersion = PanelThemeManager.THEME_SIMPLE;
        }
        return panelVersion;
    }

    /**
     * Uses the same mapping as parseThemeValue with literal numbers: "1" gives 2, "0" gives 1, and
     * anything else gives defaultTheme.
     */
    public static int parseSwitchValue(String panelVersion, int defaultTheme) {
        int viewMode = defaultTheme;
        if ("1".equals(panelVersion)) {
            viewMode = 2;
        } else if ("0".equals(panelVersion)) {
            viewMode = 1;
        }
        return viewMode;
    }

    public static int getTheme() {
        return theme;
    }

    public static void setTheme(int theme) {
        PanelThemeManager.theme = theme;
    }
}
