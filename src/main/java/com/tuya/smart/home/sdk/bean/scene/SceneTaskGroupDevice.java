/*
 * Lists the devices and groups offered as scene action targets, plus a map from a string key to a
 * raw Map of extra data, as a serializable bean with no logic.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;
import java.util.Map;

/** Devices and groups offered as scene actions, with extra data per id. */
public class SceneTaskGroupDevice implements java.io.Serializable {

    private List<DeviceBean> devices;
    private List<GroupBean> goups;
    /**
     * The inner maps are raw types, so their entries come back as Object and must be cast on read.
     */
    private Map<String, Map> exts;

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    public List<GroupBean> getGoups() {
        return goups;
    }

    public void setGoups(List<GroupBean> goups) {
        this.goups = goups;
    }

    public Map<String, Map> getExts() {
        return exts;
    }

    public void setExts(Map<String, Map> exts) {
        this.exts = exts;
    }
}
