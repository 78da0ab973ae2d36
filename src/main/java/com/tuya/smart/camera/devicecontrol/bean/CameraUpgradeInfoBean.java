/*
 * Holds a camera's firmware upgrade details: the SDK's upgrade info, which can be set at any time,
 * plus version, description and two time values that only the nested Builder writes. The Builder
 * fills a single instance field by field, and build() returns that instance.
 */
package com.tuya.smart.camera.devicecontrol.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

/** Firmware upgrade information of a camera. */
public class CameraUpgradeInfoBean {

    private UpgradeInfoBean infoBean;
    private long lastUpgradeTime;
    private String currentVersion;
    private String version;
    private String desc;
    private long firmwareDeployTime;

    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * The only setter on the bean itself, so infoBean can be attached or replaced after the
     * Builder is done.
     */
    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    /** Builds a CameraUpgradeInfoBean from the values of one firmware upgrade check. */
    public static class Builder {
        private final CameraUpgradeInfoBean bean = new CameraUpgradeInfoBean();

        public Builder lastUpgradeTime(long time) {
            bean.lastUpgradeTime = time;
            return this;
        }

        public Builder currentVersion(String currentVersion) {
            bean.currentVersion = currentVersion;
            return this;
        }

        public Builder version(String version) {
            bean.version = version;
            return this;
        }

        public Builder desc(String desc) {
            bean.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long time) {
            bean.firmwareDeployTime = time;
            return this;
        }

        /**
         * No copy is made, so calls on this Builder after build() still change the bean already
         * returned, and a second build() returns that same object.
         */
        public CameraUpgradeInfoBean build() {
            return bean;
        }
    }
}
