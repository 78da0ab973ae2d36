package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import java.util.List;

/** IRoomManageView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomManageView {
    void deleteRoomSuc();
    void getDevTypeData(List<DeviceInRoomBean> arg0);
    void saveSuc();
    void updateData(List<TRoomBean> arg0);
}
