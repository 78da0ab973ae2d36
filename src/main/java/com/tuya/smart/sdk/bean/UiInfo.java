/*
 * A mutable holder for a product's panel UI description, and, unlike most holders here, it does
 * not implement Serializable. Every accessor stores or returns its field unchanged, and uiConfig
 * keeps the caller's own map reference.
 */
package com.tuya.smart.sdk.bean;

import java.util.Map;

/** Panel UI info of a product: UI id and version, type (RN, NA, H5), phase and config. */
public class UiInfo {

    private String ui;
    private String type;
    private String phase;
    private String name;
    private String appRnVersion;
    /**
     * This flag is read through getRnFind rather than an is-prefixed accessor, and it reads as
     * false until it is set.
     */
    private boolean rnFind;
    /**
     * The values are untyped Objects, so callers must cast each entry according to its key.
     */
    private Map<String, Object> uiConfig;

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public boolean getRnFind() {
        return rnFind;
    }

    public void setRnFind(boolean rnFind) {
        this.rnFind = rnFind;
    }

    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }
}
