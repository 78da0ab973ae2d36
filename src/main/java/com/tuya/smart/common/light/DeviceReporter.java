// Reports device panel openings to the analytics service (StatService), when one is registered.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class DeviceReporter {

    private static final DeviceReporter INSTANCE = new DeviceReporter();

    private DeviceReporter() {
    }

    public static DeviceReporter getInstance() {
        return INSTANCE;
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
