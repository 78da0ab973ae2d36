/*
 * Cloud requests for light groups, each answered through a callback. ITuyaResultCallback carries a
 * result such as the created group, its icons, members or a new icon URL, while IResultCallback
 * only reports success or failure.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import java.util.ArrayList;
import java.util.List;

/** Cloud requests for light groups. */
public interface ILightTuyaGroupModel {
    /**
     * Creates the group with no members; homeId, roomId and the type, identifier, DP, map and mesh
     * ids are all sent in the one request.
     */
    void createEmptyLightGroup(long homeId, long roomId, int groupType, String identifier, String dpId, String mapId, String meshId, ITuyaResultCallback<GroupRespBean> callback);

    void getIconList(long groupId, ITuyaResultCallback<ArrayList<GroupIcon>> callback);

    void getLightingGroupDeviceList(long homeId, long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void publishGroup(long homeId, long groupId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void updateGroupIcon(long groupId, long homeId, String iconUrl, ITuyaResultCallback<String> callback);

    void updateGroupName(long groupId, long homeId, String name, IResultCallback callback);

    /**
     * Teardown for the model, separate from the per-request callbacks.
     */
    void onDestroy();
}
