/*
 * Declares what a camera settings page needs from its model: the device's id, name and UUID, the
 * list of displayable rows and a way to rebuild them, responses to row clicks and switches,
 * removal of an own or shared device, standby, offline status, playback pause, page reload,
 * teardown and a camera notify event handler.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraSettingModel: camera contract, implemented by CameraSettingPresenter4.java; members are the ones the code calls or overrides. */
public interface ICameraSettingModel {

    void clickFunc(String id);

    String getDevId();

    String getDeviceName();

    void rebuildFuncs();

    List<IDisplayableItem> getDisplayItems();

    String getUUID();

    void onDestroy();

    void pausePlayback();

    void refreshDeviceName();

    void refreshRoomName();

    void reloadPage();

    void removeDevice3();

    void setStandbyMode();

    /**
     * Takes the row id together with a boolean, where clickFunc takes the id alone.
     */
    void switchFunc(String id, boolean z);

    void removeSharedDevice();

    void updateOfflineStatus(boolean isOffline);

    void onEventMainThread(CameraNotifyModel msg);
}
