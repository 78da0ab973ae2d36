/*
 * Callbacks that the room-list presenter calls with loaded data or with the outcome of a save or
 * delete.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import java.util.List;

/** View of the room list of one home (RoomManagePresenter). */
public interface IRoomManageView {
    void updateData(List<TRoomBean> rooms);
    void getDevTypeData(List<DeviceInRoomBean> beans);
    /**
     * The failure callbacks take the message first and the error code second.
     */
    void getRoomListFail(String msg, String errorCode);
    void saveSuc();
    void saveFail(String msg, String errorCode);
    void deleteRoomSuc();
    void deleteRoomFail(String msg, String errorCode);
}
