/*
 * Plain holder for one custom statistics event: app key, install channel, version, and the
 * send-immediately and important flags. Only appKey has a setter. The other fields are public and
 * must be assigned directly, and they default to null or false.
 */
package com.tuya.smart.common.light;

/**
 * 自定义上报的事件
 */
public final class StatSpecifyReportedInfo {

    /** 应用的 app key */
    public String appKey = null;
    /** 安装渠道名称 */
    public String installChannel = null;
    /** 应用的版本号 */
    public String version = null;

    /** 是否立即发送 */
    public boolean sendImmediately = false;

    /** 是否是重要事件 */
    public boolean important = false;


    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final boolean isSendImmediately() {
        return sendImmediately;
    }

    public final String getInstallChannel() {
        return installChannel;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getVersion() {
        return version;
    }

    public final boolean isImportant() {
        return important;
    }

    @Override
    public final String toString() {
        // Prints every field, with the important flag under the label isImportant.
        return "StatSpecifyReportedInfo [appKey=" + appKey + ", installChannel=" + installChannel + ", version="
                + version + ", sendImmediately=" + sendImmediately + ", isImportant=" + important + "]";
    }
}
