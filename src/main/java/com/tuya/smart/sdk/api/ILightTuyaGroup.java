/*
 * Joins ITuyaGroup and ILightDismissibleGroup into one light group handle. It adds the calls that
 * take explicit home and group ids: publishing, renaming, setting the icon and listing icons.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import java.util.ArrayList;
import java.util.Map;

/** Handle on one light group: the group operations plus lighting membership, icon, name and publishing. */
public interface ILightTuyaGroup extends ITuyaGroup, ILightDismissibleGroup {
    void addLightingDevice(String devId, IResultCallback callback);

    void removeLightingDevice(String devId, IResultCallback callback);

    /**
     * Both parent interfaces declare this with the same signature, so one implementation satisfies
     * ITuyaGroup and ILightDismissibleGroup at once.
     */
    void lightingDismissGroup(ITuyaResultCallback<Map> callback);

    void publishGroup(long homeId, long groupId, IResultCallback callback);

    void updateGroupName(long homeId, long groupId, String name, IResultCallback callback);

    void updateGroupIcon(long homeId, long groupId, String iconUrl, ITuyaResultCallback<String> callback);

    void getIconList(long homeId, ITuyaResultCallback<ArrayList<GroupIcon>> callback);
}
