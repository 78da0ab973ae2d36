/*
 * Declares group operations on top of ITuyaGroupPlugin that return void and report through
 * callbacks. publishGoup, updateGroupName and updateGroupIcon take a group id plus a home id. The
 * two lighting device methods take a device id, lightingDismissGroup takes only a callback that
 * receives a Map, and getIconList takes a home id.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.GroupIcon;

import java.util.ArrayList;
import java.util.Map;

public interface ILightTuyaGroupManager extends ITuyaGroupPlugin {
    public void publishGoup(long groupId, long homeId, IResultCallback callBack);

    public void updateGroupName(long groupId, long homeId, String name, IResultCallback callBack);

    public void addLightingDevice(String devId, IResultCallback callBack);

    public void removeLightingDevice(String devId, IResultCallback callBack);

    void lightingDismissGroup(ITuyaResultCallback<Map> callback);

    void updateGroupIcon(long groupId, long homeId, String url, ITuyaResultCallback<String> callback);

    void getIconList(long homeId, ITuyaResultCallback<ArrayList<GroupIcon>> callback);
}
