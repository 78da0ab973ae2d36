/*
 * Holds the result of one device configuration attempt: device id, UUID, token, a SUCCESS or FAIL
 * status, a message and an activation limit bean. The constructor only copies references, and the
 * fields stay public and mutable, so any holder of the object can change them after creation.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;

public class ConfigProcessEventModel {

    public CONFIG_STATUS mConfigStatus;
    public String mMsg;
    public String mUUID;
    public String mDevId;
    public TyDeviceActiveLimitBean activeLimitBean;
    public String token;

    public ConfigProcessEventModel(String devId, String uuid, String token, CONFIG_STATUS bind_status, String bindMsg, String name, TyDeviceActiveLimitBean activeLimitBean) {
        this.mConfigStatus = bind_status;
        this.mMsg = name;
        this.activeLimitBean = activeLimitBean;
        this.mUUID = uuid;
        this.mDevId = devId;
        this.token = token;
    }

    /**
     * Returns the enum itself; the numeric code comes from CONFIG_STATUS.getStatus.
     */
    public CONFIG_STATUS getStatus2() {
        return this.mConfigStatus;
    }

    public String getToken() {
        return token;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getUuid() {
        return mUUID;
    }

    public TyDeviceActiveLimitBean getActiveLimitBean() {
        return activeLimitBean;
    }

    @Override
    public String toString() {
        // Leaves out token and activeLimitBean, so printing or logging this object does not show
        // the token.
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + mConfigStatus +
                ", mMsg='" + mMsg + '\'' +
                ", mUUID='" + mUUID + '\'' +
                ", mDevId='" + mDevId + '\'' +
                '}';
    }

    /**
     * Codes are fixed: SUCCESS is 1 and FAIL is 2.
     */
    public enum CONFIG_STATUS {
        SUCCESS(1), FAIL(2);

        CONFIG_STATUS(int status) {
            this.status = status;
        }

        public int status;

        public int getStatus() {
            return status;
        }
    }
}
