// Reports device panel openings to the analytics service (StatService), when one is registered;
// also keeps the web container's start settings (environment, ttid, mode, crowd id).
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.component.webview.config.EnvEnum;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class DeviceReporter {

    private static final DeviceReporter INSTANCE = new DeviceReporter();

    /*
     * Web container environment, set at start by the browser launcher and the web URL cache: the
     * server environment, the app context, ttid, mode, crowd id and the phone/app facts holder.
     */
    public static EnvEnum environment = EnvEnum.ONLINE;
    public static Context appContext;
    public static String ttid;
    /** Web cache mode given at start (0: cache off, 1: on); WebCacheSettings follows it until set. */
    public static int mode = 1;
    /** Mode given by the browser launcher with the app facts. */
    public static int launchMode;
    public static String crowId;
    public static StringFieldsHolder deviceInfo;

    private DeviceReporter() {
    }

    public static DeviceReporter getInstance() {
        return INSTANCE;
    }

    public static void setEnvironment(EnvEnum env) {
        environment = env;
    }

    /** Keeps the app context, ttid, mode and the phone/app facts for the web container. */
    public static void report(Context context, String ttid, int mode, StringFieldsHolder info) {
        appContext = context == null ? null : context.getApplicationContext();
        DeviceReporter.ttid = ttid;
        launchMode = mode;
        deviceInfo = info;
    }

    /** Called by the web URL cache at start: keeps its crowd id and its cache mode. */
    public static void initialize(Context context, String crowId, int mode) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        DeviceReporter.crowId = crowId;
        DeviceReporter.mode = mode;
    }

    /** groupId is -1 for a device panel; type tells the kind of panel (1: React Native). */
    public void report(DeviceBean deviceBean, long groupId, int type, String uiId, String uiVersion) {
        StatService stat = ServiceLocator.getInstance().getService(StatService.class.getName());
        if (stat == null || deviceBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", deviceBean.getDevId());
        params.put("pId", deviceBean.getProductId());
        params.put("groupId", groupId);
        params.put("type", type);
        params.put("uiId", uiId);
        params.put("uiVersion", uiVersion);
        stat.event("panel_open", params);
    }
}
