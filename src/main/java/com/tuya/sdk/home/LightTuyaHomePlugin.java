/*
 * Plugin that hands out the lighting versions of the home objects. The home manager and the MQTT
 * room-change handler are fetched through getInstance(), while homes, groups and rooms are built
 * fresh for each requested id. On teardown it runs the parent's cleanup first and then the
 * manager's own cleanup.
 */
package com.tuya.sdk.home;

import com.tuya.sdk.device.presenter.LightTuyaHomeGroup;
import com.tuya.sdk.home.presenter.LightTuyaHome;
import com.tuya.sdk.home.presenter.LightTuyaHomeManager;
import com.tuya.sdk.home.presenter.LightTuyaHomeRoom;
import com.tuya.sdk.home.presenter.LightTuyaMqttRoomChange;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChange;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.api.ILightTuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public class LightTuyaHomePlugin extends TuyaHomePlugin implements ILightTuyaHomePlugin {


    public static final String TAG = "LightTuyaHomePlugin";

    @Override
    public ITuyaHomeManager getHomeManagerInstance() {
        // Fetched through getInstance() rather than constructed, unlike the three id-based factory
        // methods below.
        return LightTuyaHomeManager.getInstance();
    }

    @Override
    public ILightTuyaHome newHomeInstance(long homeId) {
        // A new object on every call, so two calls with the same homeId give two separate
        // instances.
        return new LightTuyaHome(homeId);
    }

    @Override
    public ILightTuyaGroup newGroupInstance(long groupId) {
        return new LightTuyaHomeGroup(groupId);
    }

    @Override
    public ILightTuyaRoom newRoomInstance(long roomId) {
        return new LightTuyaHomeRoom(roomId);
    }

    @Override
    public ILightTuyaMqttRoomChange getMqttRoomChangeInstance() {
        return LightTuyaMqttRoomChange.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // This runs only after super.onDestroy() has finished. If it fails, the stack trace is
            // printed and the exception does not reach the caller.
            LightTuyaHomeManager.getInstance().onDestroy();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

}
