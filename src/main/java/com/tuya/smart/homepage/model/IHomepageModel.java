package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.List;

/**
 * Model of the home device list (member names as HomeListPresenter calls them). Results reach the
 * presenter as handler messages: 9091 list updated (obj = Long refresh stamp), 9092 ask location
 * permission, 9093 load error (obj = Result), 9094 toolbar (obj = Boolean).
 */
public interface IHomepageModel {
    /** Reloads the home after the network came back. */
    void reloadOnNetworkRecovered();

    /** Device or group bean behind a list item, or null. */
    Object getDeviceOrGroup(HomeItemUIBean item);

    /** Reloads the devices with the given Bluetooth and location readiness. */
    void refreshDevices(boolean isBluetoothEnable, boolean isGPSEnable);

    /** Shows or hides all sub items of a group item, then posts a list update. */
    void setShowAllSubItems(Long roomId, HomeItemUIBean item, boolean showAll);

    /** Refreshes the home from the cloud. */
    void refreshHomeFromCloud();

    /** Consumes a refresh stamp; returns the next pending stamp or -1 when none is pending. */
    long consumeRefreshStamp(long stamp);

    /** First load of the home from the cloud. */
    void loadCurrentHome();

    /** Current list items. */
    List<HomeItemUIBean> getHomeItems();

    /** True when the user is an admin of the current home. */
    boolean isAdmin();

    /** Role of the user in the current home. */
    int getRole();

    /** List style. */
    Style getStyle();

    /** Current room pages. */
    List<RoomUIBean> getRooms();

    /** Checks Bluetooth readiness and asks for location permission when it is needed. */
    void checkLocationPermission();

    /** Switches to home homeId and loads it. */
    void switchHome(long homeId);

    /** Reloads the current family. */
    void reloadCurrentFamily();

    /** Device count limit of a home. */
    long getDeviceLimit();

    /** True when Bluetooth is supported and on. */
    boolean isBluetoothReady();

    /** Current home id. */
    long getHomeId();

    /** Rebuilds the list from the cached home data. */
    void refreshList();
}
