package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Micro-service of the current family (home): its id, name, rooms and details, switching, and
 * the observers told about family changes. Several members have a second, short name that other
 * callers use; an implementation provides both.
 */
public abstract class AbsFamilyService extends BaseFragment2 {

    // ---- current family ----

    /** Id of the current family, 0 when there is none. */
    public abstract long getCurrentHomeId();

    /** Same as getCurrentHomeId. */
    public abstract long getHomeId();

    public abstract long getCurrentFamilyId();

    public abstract long getFamilyId();

    public abstract String getCurrentHomeName();

    public abstract String getCurrentFamilyName();

    public abstract String getFamilyName();

    /** Same as getCurrentHomeName. */
    public abstract String getHomeName();

    /** The current family's home object, or null when there is none. */
    public abstract ITuyaHome getCurrentHome();

    /** Makes homeId (named homeName) the current family. */
    public abstract void switchFamily(long homeId, String homeName);

    /** Shows or hides the home-function entries of the family toolbar. */
    public abstract void setHomeFuncVisible(boolean visible);

    /** Loads the current family's details (from the cache when allowed) into the callback. */
    public abstract void getCurrentHomeDetail(ITuyaHomeResultCallback callback, boolean forceRefresh);

    // ---- rooms ----

    /** Room of the current family with this name, or null. */
    public abstract RoomBean getRoomBean(String roomName);

    /** Room that holds the group, or null. */
    public abstract RoomBean getGroupRoomBean(long groupId);

    public abstract RoomBean getDeviceRoomBean(String devId);

    /** Same as getDeviceRoomBean. */
    public abstract RoomBean getDeviceRoom(String devId);

    public abstract RoomBean getGroupRoom(long groupId);

    /** Same as getGroupRoomBean. */
    public abstract RoomBean findGroupRoom(long groupId);

    // ---- members and invitations ----

    /** Leaves / dismisses the family homeId. */
    public abstract void leaveHome(long homeId, IResultCallback callback);

    /** Leaves the family homeId: the signed-in user's own member memberId is removed. */
    public abstract void leaveHomeAsMember(long homeId, long memberId, IResultCallback callback);

    public abstract void removeMember(long homeId, long memberId, IResultCallback callback);

    /** Accepts (accept = true) or refuses the invitation to family homeId. */
    public abstract void processInvitation(long homeId, boolean accept, IResultCallback callback);

    // ---- observers ----

    public abstract void registerFamilyChangeObserver(OnFamilyChangeExObserver observer);

    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer);

    public abstract void registerFamilyObserver(OnFamilyChangeExObserver observer);

    /** Same as registerFamilyChangeObserver. */
    public abstract void addFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** Same as unregisterFamilyChangeObserver. */
    public abstract void removeFamilyChangeObserver(OnFamilyChangeExObserver observer);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void registerToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void unregisterToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    /** Same as registerToolBarObserver. */
    public abstract void addToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    /** Same as unregisterToolBarObserver. */
    public abstract void removeToolBarObserver(OnFamilyUpdateToolBarObserver observer);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void addFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void registerObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterObserver(OnFamilyDetailObserver observer);

    /** Same as registerFamilyDetailObserver. */
    public abstract void observeFamilyDetail(OnFamilyDetailObserver observer);

    public abstract void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void registerFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void unregisterFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void removeCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    /** Hands the current family's id and name to the getter once known. */
    public abstract void requestCurrentFamily(OnCurrentFamilyGetter getter);

    /** Same as requestCurrentFamily. */
    public abstract void fetchCurrentFamily(OnCurrentFamilyGetter getter);
}
