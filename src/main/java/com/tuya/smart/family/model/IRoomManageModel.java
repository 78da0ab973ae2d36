package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.TRoomBean;
import java.util.List;

/** IRoomManageModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomManageModel {
    Object getFamily();
    void loadRooms(long arg0);
    void saveRoom(long arg0, TRoomBean arg1);
    void sortRooms(long arg0, List<TRoomBean> arg1);
}
