/*
 * Relation store between homes, rooms, groups, meshes and devices. The add and remove methods edit
 * links between ids, and the get methods resolve those links back into beans. Shared devices and
 * groups are kept apart from the home tree through their own add, get, remove and reset methods.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import java.util.List;

/** Cache of the relations between homes, rooms, groups, meshes and devices. */
public interface IHomeCacheManager {
    void addDevListToRoom(long roomId, List<String> devIdList);

    void addDevToGroup(long groupId, String devId);

    void addDevToHome(long homeId, String devId);

    void addDevToMesh(String meshId, String devId);

    void addDevToRoom(long roomId, String devId);

    void addGroupListToRoom(long roomId, List<Long> groupList);

    void addGroupToHome(long homeId, long groupId);

    void addGroupToMesh(String meshId, long groupId);

    void addGroupToRoom(long roomId, long groupId);

    void addMeshToHome(long homeId, String meshId);

    void addRoomToHome(long homeId, long roomId);

    /**
     * Overload that takes the whole RoomBean rather than just its id, so the room's data can be
     * stored along with the link.
     */
    void addRoomToHome(long homeId, RoomBean roomBean);

    void addShareDevToPersonal(String devId);

    void addShareGroupToPersonal(long groupId);

    /**
     * Drops the links between ids; putHomeBean feeds home data back in afterwards.
     */
    void clearRelation();

    List<DeviceBean> getDevList(long homeId);

    GroupBean getGroupBean(long groupId);

    List<GroupBean> getGroupList(long homeId);

    HomeBean getHomeBean(long homeId);

    /**
     * Resolves a device to its home through the stored relations; this and the two methods below
     * return a primitive long, so a miss cannot come back as null.
     */
    long getHomeIdByDevId(String devId);

    long getHomeIdByGroupId(long groupId);

    long getHomeIdByMeshId(String meshId);

    List<RoomBean> getHomeRoomList(long homeId);

    List<DeviceBean> getMeshDeviceList(String meshId);

    List<GroupBean> getMeshGroupList(String meshId);

    /**
     * The overloads with a homeId limit the lookup to that home, while the single-id ones search
     * by group or device alone.
     */
    RoomBean getRoomBeanByGroup(long homeId, long groupId);

    RoomBean getRoomBeanByGroup(long groupId);

    RoomBean getRoomBeanByRoomId(long roomId);

    RoomBean getRoomBeanBydevice(long homeId, String devId);

    RoomBean getRoomBeanBydevice(String devId);

    List<DeviceBean> getRoomDeviceList(long roomId);

    List<GroupBean> getRoomGroupList(long roomId);

    List<DeviceBean> getShareDeviceList();

    List<GroupBean> getShareGroupList();

    void onDestroy();

    void putHomeBean(long homeId);

    void putHomeBean(HomeBean homeBean);

    void removeDevFromGroup(long groupId, String devId);

    void removeDevFromRoom(String devId);

    void removeDevFromRoom(long roomId, String devId);

    void removeDevice(String devId);

    void removeGroup(long groupId);

    void removeGroupFromRoom(long groupId);

    void removeGroupFromRoom(long roomId, long groupId);

    void removeHome(long homeId);

    void removeMesh(String meshId);

    void removeRoom(long roomId);

    void removeShareDevice(String devId);

    void removeShareGroup(long groupId);

    /**
     * Takes a list of device and group entries together with the target room, so one call can move
     * a mixed set into roomId.
     */
    void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> oldDevandGroupList, long roomId);

    /**
     * Resets the shared-device and shared-group side of the cache that addShareDevToPersonal and
     * addShareGroupToPersonal fill.
     */
    void resetShareNode();

    void updateDeviceList(long groupId, List<String> deviceIds);
}
