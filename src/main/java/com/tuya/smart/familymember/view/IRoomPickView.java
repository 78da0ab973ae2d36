package com.tuya.smart.familymember.view;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import java.util.List;

/** IRoomPickView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomPickView {
    void reqRoomFailed(String arg0, String arg1);
    void reqRoomSuccess(List<RoomAuthBean> arg0);
    void saveRoomFailed(String arg0, String arg1);
    void saveRoomSuccess(List<RoomAuthBean> arg0);
}
