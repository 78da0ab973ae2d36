package com.tuya.smart.panel.newota.manager;

import android.app.Activity;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;

/** OTABaseCheckManager: written from its callers in this repo; holds only the members they use (first pass). */
public class OTABaseCheckManager {
    public static final Object CheckStatusEnum = new Object();

    /** Starts the firmware check of the device through the OTA check service (if one is registered). */
    public static void autoCheck(Activity activity, String devId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }
        AbsOTACheckService service = (AbsOTACheckService) ServiceLocator.getInstance()
                .getService(AbsOTACheckService.class.getName());
        if (service != null) {
            service.bdpdqbp(activity, devId);
        }
    }

    /** Nested callback/type used by callers; members still to add. */
    public enum CheckStatusEnum {
    }

    /** Nested callback/type used by callers; members still to add. */
    public interface ICheckResult {
    }
}
