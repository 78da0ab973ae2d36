/*
 * Handle on one home fixed at creation, so no method takes the homeId except sortDevInHome. Writes
 * and queries report through callbacks, and the status and warning listeners are added and removed
 * in register and unregister pairs. onDestroy ends the handle.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import java.util.List;

/** Handle on one home: its data, detail query, rooms, ordering, groups and status listeners. */
public interface ITuyaHome {
    /**
     * Returns synchronously, unlike getHomeDetail, which delivers the home through a callback.
     */
    HomeBean getHomeBean();

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    /**
     * Adds a room name list and overWriteRoom to the plain updateHome, so rooms can be sent in the
     * same request.
     */
    void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, IResultCallback callback);

    void queryRoomList(ITuyaGetRoomListCallback callback);

    void sortRoom(List<Long> roomIds, IResultCallback callback);

    /**
     * Takes the homeId as a String even though the handle already belongs to one home.
     */
    void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback);

    void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    void bindNewConfigDevs(List<String> devIds, IResultCallback callback);

    /**
     * Pass the same listener object to unRegisterHomeStatusListener to remove it.
     */
    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);

    /**
     * Pair each handle from newHomeInstance with this call, since the facade hands out a new
     * handle per call.
     */
    void onDestroy();

    void registerProductWarnListener(IWarningMsgListener listener);

    void unRegisterProductWarnListener(IWarningMsgListener listener);

    /** Creates a vendor BLE mesh network with this name in the home. */
    void createBlueMesh(String meshName, ITuyaResultCallback<BlueMeshBean> callback);

    /** Creates a SIG mesh network in the home. */
    void createSigMesh(ITuyaResultCallback<SigMeshBean> callback);
}
