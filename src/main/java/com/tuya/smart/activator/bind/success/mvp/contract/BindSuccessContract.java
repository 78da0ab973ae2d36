package com.tuya.smart.activator.bind.success.mvp.contract;

import com.syteno.stencil.global.model.ISuccessCallback;
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The bind-success page and its presenter: devices, rooms, renaming and the final move. */
public interface BindSuccessContract {

    /** The page as its presenter drives it. */
    interface View {
        void finishConfigDevsToRoom(boolean success);

        void showButtonLoading(boolean loading);

        void onUpdateDevList(List<RoomBaseBean> rooms, ArrayList<DevConfigFacadeBean> devices);

        void onUpdateRoomList(List<RoomBaseBean> rooms);

        void finishConfigDevsFailed();
    }

    /** What the page asks of its presenter. */
    interface Present {
        void addDevicesToRooms();

        void updateDeviceList(List<DeviceBean> devList, List<TyDeviceActiveLimitBean> failureDevList);

        void selectDeviceInRoom(DeviceBaseBean target, boolean updateView);

        void renameDevice2(String devId, String titleName, ISuccessCallback callback);

        ArrayList<String> getDevIds();

        boolean isDevRoomMapEmpty();
    }
}
