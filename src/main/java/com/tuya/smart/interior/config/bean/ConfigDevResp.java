/*
 * Mutable holder with no logic: both lists are stored and returned as given, not copied, so they
 * are null until set and the caller shares the same list objects.
 */
package com.tuya.smart.interior.config.bean;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.List;

/** Result of a pairing token poll: devices activated and devices that failed. */
public class ConfigDevResp {
    /**
     * Has the element type that ICheckDevActiveStatusByTokenListener.onFind takes, so the list can
     * be passed to it directly.
     */
    private List<GwDevResp> successDevices;
    private List<ConfigErrorRespBean> errorDevices;

    public List<GwDevResp> getSuccessDevices() {
        return successDevices;
    }

    public void setSuccessDevices(List<GwDevResp> successDevices) {
        this.successDevices = successDevices;
    }

    public List<ConfigErrorRespBean> getErrorDevices() {
        return errorDevices;
    }

    public void setErrorDevices(List<ConfigErrorRespBean> errorDevices) {
        this.errorDevices = errorDevices;
    }
}
