package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.Map;

/**
 * The camera device as the DP notifiers and operators see it: the home SDK's DeviceBean plus reads of its
 * current data-point values by id or by code.
 */
public class CameraDeviceBean {

    private DeviceBean deviceBean;

    public CameraDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    /** Current DP values by DP id; empty when there is no device. */
    public Map<String, Object> getDps() {
        Map<String, Object> dps = deviceBean == null ? null : deviceBean.getDps();
        return dps == null ? Collections.emptyMap() : dps;
    }

    /** Current DP values by DP code; empty when there is no device. */
    public Map<String, Object> getDpCodes() {
        Map<String, Object> codes = deviceBean == null ? null : deviceBean.getDpCodes();
        return codes == null ? Collections.emptyMap() : codes;
    }

    /** Current value of the DP with this code, or null when the device does not report it. */
    public Object getDpValueByCode(String dpCode) {
        return getDpCodes().get(dpCode);
    }

    /** Current value of the DP with this id, or null when the device does not report it. */
    public Object getDpValue(String dpId) {
        return getDps().get(dpId);
    }

    /** True when the device reports a DP with this code. */
    public boolean hasDpCode(String dpCode) {
        return getDpCodes().containsKey(dpCode);
    }
}
