package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import java.util.List;

/** Model of the room list of one home: load, sort and remove rooms; results go to the handler. */
public interface IRoomManageModel {
    FamilyBean getFamilyBean();
    void loadRooms(long homeId);
    void sortRooms(long homeId, List<TRoomBean> rooms);
    void removeRoom(long homeId, TRoomBean room);
    void onDestroy();
}
