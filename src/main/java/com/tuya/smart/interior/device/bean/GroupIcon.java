/*
 * Serializable bean that describes a group icon through a cloud key, an open URL, a URL and a
 * default flag, each with its own getter and setter.
 */
package com.tuya.smart.interior.device.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GroupIcon implements Serializable {
    public String cloudKey;
    public String openUrl;
    /**
     * Pins the fastjson key to "isDefault"; otherwise fastjson would derive the name "default"
     * from the isDefault and setDefault accessors.
     */
    @JSONField(name = "isDefault")
    public boolean isDefault;
    public String url;

    public String getCloudKey() {
        return cloudKey;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
