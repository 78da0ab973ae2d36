/*
 * Contract of the model behind a camera's main settings list. It gives the device's id, UUID and
 * name and the rows to show, and it follows the screen through onResume and onPause. It acts on
 * the device: rename, remove (or remove a shared device), restart, firmware upgrade check, stream
 * switch and status refresh. It sets and applies the PIR mode, and onFuncClick handles a tapped
 * row by its func id.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraSettingModel: camera contract, implemented by CameraSettingModel.java; members are the ones the code calls or overrides. */
public interface ICameraSettingModel {

    String getDevId();

    String getDeviceName();

    List<IDisplayableItem> getDisplayItems();

    String getUUID();

    void onPause();

    void onResume();

    void removeDevice();

    void renameDevice(String name);

    void setPirMode(PIRMode pirMode);

    void refreshDeviceStatus();

    int getCurrentPirValue();

    void removeSharedDevice();

    void refreshDeviceName();

    void onFuncClick(String funcId);

    /**
     * The only input is the isCn flag; what the option changes is up to the implementation.
     */
    void setOption(boolean isCn);

    void checkFirmwareUpgrade();

    void applyPirMode();

    void handleOperateSuccess();

    void refreshSettings();

    void restartDevice();

    void setStreamEnabled(boolean enabled);

    void openCloudUrl(String url);
}
