/*
 * Holds one room's scene data as the cache manager's grouping builds it: the room, the codes of
 * its all-on and all-off scenes, and its remaining manual scenes. Either code stays null when the
 * room has no scene of that type.
 */
package com.tuya.smart.scene.lighting.bean;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public class RoomSceneBean {

    public RoomBean roomBean;
    public String onCode;
    public String offCode;
    public List<LightSmartSceneBean> smartSceneBean;

    public String getOffCode() {
        return offCode;
    }

    public String getOnCode() {
        return onCode;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public List<LightSmartSceneBean> getSmartSceneBean() {
        return smartSceneBean;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public void setSmartSceneBean(List<LightSmartSceneBean> smartSceneBean) {
        this.smartSceneBean = smartSceneBean;
    }
}
