package com.tuya.smart.panel.base.view;

import com.tuya.smart.home.sdk.bean.RoomBean;
import java.util.List;

/** IConfigRoomDevView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IConfigRoomDevView {
    void updateRoomList(List<RoomBean> arg0);
}
