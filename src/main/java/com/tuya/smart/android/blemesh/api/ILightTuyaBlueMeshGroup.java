/*
 * Light-group operations for a BLE or SIG mesh. These add to what ITuyaBlueMeshGroup and
 * ILightDismissibleGroup declare. Results come back through IResultCallback, or through typed
 * ITuyaResultCallback answers.
 */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.api.ILightDismissibleGroup;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Map;

/** A light group in a BLE / SIG mesh: members, name, icon, publishing its state, dismissing. */
public interface ILightTuyaBlueMeshGroup extends ITuyaBlueMeshGroup, ILightDismissibleGroup {
    void addLightingDevice(String devId, IResultCallback callback);

    void removeLightingDevice(String devId, IResultCallback callback);

    void publishGroup(long id, long groupId, IResultCallback callback);

    void updateGroupName(long id, long groupId, String name, IResultCallback callback);

    /**
     * Unlike the rename, the icon update returns a String through ITuyaResultCallback. getIconList
     * supplies the GroupIcon choices for the given id.
     */
    void updateGroupIcon(long id, long groupId, String icon, ITuyaResultCallback<String> callback);

    void getIconList(long id, ITuyaResultCallback<ArrayList<GroupIcon>> callback);

    void lightingDismissGroup(ITuyaResultCallback<Map> callback);
}
