package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * A third-party notice service entry (name key and its page url).
 */
public class SceneThirdInfoBean implements Serializable {

    private String nameKey;
    private String url;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
