package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import java.util.ArrayList;
import java.util.List;

/** Model of one room's settings: its name and which devices and groups it holds. */
public interface IRoomSettingModel {
    void moveDevices(long homeId, List<DeviceInRoomBean> tempList, List<DeviceInRoomBean> finalList);
    void computeRoomChanges(TRoomBean currentRoom, long homeId, ArrayList<DeviceInRoomBean> ids);
    void updateRoom(TRoomBean room);
    void onDestroy();
}
