package com.tuya.smart.homepage.presenter;

import android.app.Activity;

/** Routes of the home list: room page, add device, home manage, device-limit route, item detail. */
public interface IRouterPresenter {
    /** Opens the room page. */
    void openRoomManage();

    /** Opens the add-device flow of home gid. */
    void openAddDevice(Activity activity, long gid);

    /** Reacts to a family change (true when the current family changed). */
    void onFamilyChanged(boolean isCurrentFamilyChange);

    /** Opens room management of home gid. */
    void openFamilyDevices(long gid);

    /** Opens the page of one list item of home homeId, in room roomId (null for none). */
    void openItemPanel(long homeId, String uiId, Long roomId);

    /** Starts adding a device. */
    void startAddDevice();

    /** Opens home management. */
    void openFamilyManage();
}
