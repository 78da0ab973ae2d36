package com.tuya.smart.familymember.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import java.util.List;

/** IRoomPickModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomPickModel {
    void fetchAuthRooms(long arg0, long arg1);
    void saveAuthRooms(long arg0, long arg1, List<RoomAuthBean> arg2);
}
