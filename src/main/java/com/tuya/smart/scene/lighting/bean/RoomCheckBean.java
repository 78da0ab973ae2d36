/*
 * Wraps a light-area bean with a checked flag so a room can be shown as a selectable entry. The
 * constructor fills a separate area bean field by field from the given one, instead of keeping the
 * given instance. It seeds the flag from that bean's own checked state.
 */
package com.tuya.smart.scene.lighting.bean;

import com.tuya.light.android.scene.bean.TuyaLightAreaBean;

public class RoomCheckBean {

    public boolean checked;
    public TuyaLightAreaBean roomBean = new TuyaLightAreaBean();

    public RoomCheckBean(TuyaLightAreaBean roomBean) {
        this.roomBean.setBackground(roomBean.getBackground());
        this.roomBean.setDeviceList(roomBean.getDeviceList());
        this.roomBean.setGroupList(roomBean.getGroupList());
        this.roomBean.setDisplayOrder(roomBean.getDisplayOrder());
        this.roomBean.setName(roomBean.getName());
        this.roomBean.setRoomId(roomBean.getRoomId());
        this.roomBean.setSel(roomBean.isSel());
        this.checked = roomBean.isChecked();
    }

    public TuyaLightAreaBean getRoomBean() {
        return roomBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Unlike the constructor, this keeps the given instance itself rather than copying its fields.
     */
    public void setRoomBean(TuyaLightAreaBean roomBean) {
        this.roomBean = roomBean;
    }
}
