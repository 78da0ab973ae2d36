/*
 * Keeps the home page's room pages and tiles for the current home, as held by the shared
 * FamilyHomeDataManager singleton. Every refresh rebuilds both lists from the cached HomeBean,
 * while home switches, network recovery and explicit refreshes load the home from the cloud first.
 * A finished load registers the data-point and device-service listeners: data-point changes only
 * rebuild and refresh, but added, removed or renamed devices and groups make the repo reload.
 * onDestroy unregisters those listeners before the repo is torn down. rooms and items are
 * long-lived lists whose contents each rebuild replaces in one synchronized step.
 */
package com.tuya.smart.homepage.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.DeviceListAdapter;
import com.tuya.smart.common.light.DeviceListenerAdapter;
import com.tuya.smart.common.light.HomeItemUpdater;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home list model: loads the current home through FamilyHomeDataManager, turns its rooms, devices
 * and groups into RoomUIBean / HomeItemUIBean lists and tells the presenter through its handler
 * (see IHomepageModel for the message ids). Refresh messages are throttled by DeviceListRepo.
 */
public class HomepageModel extends DeviceListRepo implements IHomepageModel {
    /**
     * Sent by checkLocationPermission when Bluetooth and location are ready but coarse location is
     * not granted.
     */
    public static final int MSG_REQUEST_LOCATION_PERMISSION = 9092;
    /**
     * Its obj is a Result carrying the cloud error code and message.
     */
    public static final int MSG_LOAD_ERROR = 9093;
    public static final int MSG_UPDATE_TOOLBAR = 9094;

    /**
     * Long.MAX_VALUE stands for no limit until setDeviceLimit is called.
     */
    private long deviceLimit = Long.MAX_VALUE;
    private Style style = Style.TYPE_FEW;
    /**
     * The same list objects are handed out by getRooms and getHomeItems, and rebuild replaces
     * their contents in place. Copy-on-write lets callers iterate them while a rebuild runs.
     */
    private final List<RoomUIBean> rooms = new CopyOnWriteArrayList<>();
    private final List<HomeItemUIBean> items = new CopyOnWriteArrayList<>();
    /** A device's data points changed: its tile shows the new switch state. */
    private final OnDeviceStatusListener dpListener = new OnDeviceStatusListener() {
        @Override
        public void onDpUpdate(String devId, String dps) {
            // No cloud load here: scheduleRefresh rebuilds from the cached HomeBean and posts a
            // throttled refresh.
            scheduleRefresh();
        }
    };
    /** A group's data points changed: its tile shows the group's new switch state. */
    private final OnGroupStatusListener groupListener = new OnGroupStatusListener() {
        @Override
        public void onDpUpdate(long groupId, String dps) {
            scheduleRefresh();
        }
    };

    public HomepageModel(Context context, Activity activity, SafeHandler handler, CheckPermissionUtils permissionChecker) {
        super();
        this.mContext = context;
        this.mHandler = handler;
        this.activity = activity;
        this.permissionChecker = permissionChecker;
        // Holds the pending refresh stamps that consumeRefreshStamp removes and scans.
        this.refreshTimestamps = new CopyOnWriteArrayList<>();
        // a device added to the home (paired), removed from it or renamed, a group made, dismissed or renamed: the home is loaded again
        this.deviceServiceListener = new DeviceListenerAdapter() {
            @Override
            public void onDevicesAdd(List<String> devIds, boolean needSync) {
                // Every structural change passes the current Bluetooth/location readiness and the
                // coarse-location grant to reloadDevices.
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }

            @Override
            public void onDeviceRemoved(String devId) {
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }

            @Override
            public void onDeviceNameChanged(String devId, String name) {
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }

            @Override
            public void onGroupAdd(long groupId) {
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }

            @Override
            public void onGroupDissolved(long groupId) {
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }

            @Override
            public void onGroupNameChanged(long groupId, String name) {
                reloadDevices(isBluetoothAndLocationReady(), hasCoarseLocationPermission());
            }
        };
    }

    private FamilyHomeDataManager data() {
        return FamilyHomeDataManager.getInstance();
    }

    /** Loads the home from the cloud; on success rebuilds the lists and posts a refresh. */
    private void loadFromCloud() {
        if (data().getHomeId() == 0) {
            // No current home yet: the home list's answer makes one current and loads it.
            return;
        }
        // loadHomeData runs this Runnable only on success, because the error callback passed below
        // is non-null. A failed load therefore registers no listeners and only sends
        // MSG_LOAD_ERROR. If the home was switched during the load, the bean is not stored, but
        // this still runs and rebuilds from the current cache.
        data().loadHomeData(new Runnable() {
            @Override
            public void run() {
                // listens to the loaded home's devices and groups
                AbsDeviceService service = deviceService();
                if (service != null) {
                    service.registerDeviceStatusListener(dpListener, null);
                    service.registerGroupListener(groupListener);
                    service.registerDeviceServiceListener(deviceServiceListener);
                }
                scheduleRefresh();
            }
        }, new ITuyaHomeResultCallback() {
            // loadHomeData only calls onError on this callback, so this body is never reached.
            @Override
            public void onSuccess(HomeBean bean) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                sendError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Looked up by class name on each call, so it may return null; every caller checks for that.
     */
    private static AbsDeviceService deviceService() {
        return (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made after each load, and does so before super.onDestroy.
        AbsDeviceService service = deviceService();
        if (service != null) {
            service.unregisterDeviceStatusListener(dpListener, null);
            service.unregisterGroupListener(groupListener);
            // removed here: set as the repo's deviceService, the shared service would be destroyed with this page
            service.removeDeviceServiceListener(deviceServiceListener);
        }
        super.onDestroy();
    }

    private void sendError(String errorCode, String errorMsg) {
        // With no handler the error is dropped.
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, MSG_LOAD_ERROR, new Result(errorCode, errorMsg)));
        }
    }

    /** Each refresh shows the home as last loaded (the repo's reloads load it and then refresh). */
    @Override
    public void scheduleRefresh() {
        // Rebuilding first means the lists are current by the time the repo's throttled refresh
        // message reaches the presenter.
        rebuild(data().getHomeBean());
        super.scheduleRefresh();
    }

    /** Builds the room pages and items of a home; devices inside a group are shown by their group. */
    public final synchronized void rebuild(HomeBean home) {
        // Builds into local lists so the shared lists change only at the very end. A null home
        // yields empty lists.
        List<RoomUIBean> newRooms = new ArrayList<>();
        List<HomeItemUIBean> newItems = new ArrayList<>();
        if (home != null) {
            List<RoomBean> roomBeans = home.getRooms() == null ? new ArrayList<RoomBean>() : home.getRooms();
            for (RoomBean room : roomBeans) {
                RoomUIBean roomUIBean = new RoomUIBean();
                roomUIBean.setId(room.getRoomId());
                roomUIBean.setName(room.getName());
                newRooms.add(roomUIBean);
            }
            newItems.addAll(itemsOf(home));
        }
        // Sub items of a group are kept open when they were open before.
        for (HomeItemUIBean item : newItems) {
            // Matches by id, and items with a null id never match. For example, if "group-5" was
            // expanded before a reload, its new item starts expanded too.
            for (HomeItemUIBean old : items) {
                if (old.getId() != null && old.getId().equals(item.getId())) {
                    item.setShowAllSubItems(old.isShowAllSubItems());
                }
            }
        }
        // synchronized keeps two rebuilds from interleaving these clear/addAll pairs.
        rooms.clear();
        rooms.addAll(newRooms);
        items.clear();
        items.addAll(newItems);
    }

    /**
     * The list items of a home: its own and shared devices (those outside a group), then its own and shared groups,
     * with their product type and switch state as the home item updaters compute them.
     */
    public static List<HomeItemUIBean> itemsOf(HomeBean home) {
        // home must be non-null because it is dereferenced directly. The output order is own
        // devices, shared devices, own groups, then shared groups.
        List<HomeItemUIBean> out = new ArrayList<>();
        List<RoomBean> roomBeans = home.getRooms() == null ? new ArrayList<RoomBean>() : home.getRooms();
        addDevices(out, home.getDeviceList(), roomBeans, false);
        addDevices(out, home.getSharedDeviceList(), roomBeans, true);
        addGroups(out, home.getGroupList(), roomBeans, false);
        addGroups(out, home.getSharedGroupList(), roomBeans, true);
        return out;
    }

    private static void addDevices(List<HomeItemUIBean> out, List<DeviceBean> devices, List<RoomBean> roomBeans, boolean shared) {
        if (devices == null) {
            return;
        }
        DeviceListAdapter updater = new DeviceListAdapter();
        for (DeviceBean device : devices) {
            // A device with a non-zero belongGroupId appears only as a sub item of its group.
            if (device == null || device.getBelongGroupId() != 0) {
                continue;
            }
            HomeItemUIBean item = new HomeItemUIBean();
            // getDeviceOrGroup strips DEVICE_PREFIX from this id to find the DeviceBean again.
            item.setId(HomeItemUIBean.DEVICE_PREFIX + device.getDevId());
            item.setTitle(device.getName());
            item.setIconUrl(device.getIconUrl());
            item.setCategory(device.getCategory());
            // A null online flag counts as offline.
            item.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
            item.setShared(shared);
            item.setClientSortId(device.getDisplayOrder());
            item.setProductType(updater.getProductType2(device));
            HomeItemUpdater.updateSwitchStatus(new ClientParseBean(device.getProductBean(), device.getDps(), device.getDpName()), item);
            List<Long> roomIds = new ArrayList<>();
            // A device listed in several rooms gets every room's id, and roomBelong takes the
            // first name in home room order. For example, if rooms A (id 1) and B (id 2) both list
            // "x", the result is roomIds [1, 2] with roomBelong "A".
            for (RoomBean room : roomBeans) {
                if (room.getDeviceList() == null) {
                    continue;
                }
                for (DeviceBean inRoom : room.getDeviceList()) {
                    if (inRoom != null && device.getDevId() != null && device.getDevId().equals(inRoom.getDevId())) {
                        roomIds.add(room.getRoomId());
                        if (item.getRoomBelong() == null) {
                            item.setRoomBelong(room.getName());
                        }
                    }
                }
            }
            item.setRoomBelongList(roomIds);
            out.add(item);
        }
    }

    private static void addGroups(List<HomeItemUIBean> out, List<GroupBean> groups, List<RoomBean> roomBeans, boolean shared) {
        if (groups == null) {
            return;
        }
        for (GroupBean group : groups) {
            if (group == null) {
                continue;
            }
            HomeItemUIBean item = new HomeItemUIBean();
            item.setId(HomeItemUIBean.GROUP_PREFIX + group.getId());
            item.setTitle(group.getName());
            item.setIconUrl(group.getIconUrl());
            item.setCategory(group.getCategory());
            item.setShared(shared);
            item.setClientSortId(group.getDisplayOrder());
            // The group's switch state is computed from the group's own dps alone, with no product
            // bean or dp names.
            HomeItemUpdater.updateSwitchStatus(new ClientParseBean(null, group.getDps(), null), item);
            boolean online = false;
            List<HomeItemUIBean> subItems = new ArrayList<>();
            if (group.getDeviceBeans() != null) {
                for (DeviceBean member : group.getDeviceBeans()) {
                    if (member == null) {
                        continue;
                    }
                    boolean memberOnline = Boolean.TRUE.equals(member.getIsOnline());
                    // A group is online when any member is online. A group with no members is
                    // offline.
                    online |= memberOnline;
                    HomeItemUIBean sub = new HomeItemUIBean();
                    sub.setId(HomeItemUIBean.DEVICE_PREFIX + member.getDevId());
                    sub.setTitle(member.getName());
                    sub.setIconUrl(member.getIconUrl());
                    sub.setOnline(memberOnline);
                    // Sub items take the group's shared flag, not a flag of their own.
                    sub.setShared(shared);
                    subItems.add(sub);
                }
            }
            item.setOnline(online);
            item.setSubItems(subItems);
            List<Long> roomIds = new ArrayList<>();
            for (RoomBean room : roomBeans) {
                if (room.getGroupList() == null) {
                    continue;
                }
                for (GroupBean inRoom : room.getGroupList()) {
                    // Group ids are compared as long values, unlike device ids, which are compared
                    // as strings.
                    if (inRoom != null && inRoom.getId() == group.getId()) {
                        roomIds.add(room.getRoomId());
                        if (item.getRoomBelong() == null) {
                            item.setRoomBelong(room.getName());
                        }
                    }
                }
            }
            item.setRoomBelongList(roomIds);
            out.add(item);
        }
    }

    @Override
    public void reloadOnNetworkRecovered() {
        loadFromCloud();
    }

    @Override
    public Object getDeviceOrGroup(HomeItemUIBean item) {
        // A null item gives null. Otherwise the lookup scans the manager's dataList by the item's
        // prefixed id.
        return item == null ? null : data().getDeviceOrGroup(item.getId());
    }

    @Override
    public void refreshDevices(boolean isBluetoothEnable, boolean isGPSEnable) {
        reloadDevices(isBluetoothEnable, isGPSEnable);
    }

    @Override
    public void setShowAllSubItems(Long roomId, HomeItemUIBean item, boolean showAll) {
        if (item == null) {
            return;
        }
        // item may be a different object from the one in items, such as an entry from a filtered
        // copy. Every entry with the same id gets the flag too, so the next rebuild carries it
        // over.
        item.setShowAllSubItems(showAll);
        for (HomeItemUIBean current : items) {
            if (current != item && current.getId() != null && current.getId().equals(item.getId())) {
                current.setShowAllSubItems(showAll);
            }
        }
        scheduleRefresh();
    }

    @Override
    public void refreshHomeFromCloud() {
        loadFromCloud();
    }

    @Override
    public long consumeRefreshStamp(long stamp) {
        // Long.valueOf forces remove(Object); a plain long would call remove(int index) instead.
        refreshTimestamps.remove(Long.valueOf(stamp));
        // Returns the first pending stamp larger than the consumed one, in insertion order. With
        // pending [100, 200, 300], consuming 200 leaves [100, 300] and returns 300. Consuming 300
        // with [100] left finds nothing larger, clears the list and returns -1.
        for (Long pending : refreshTimestamps) {
            if (pending != null && pending > stamp) {
                return pending;
            }
        }
        refreshTimestamps.clear();
        return -1;
    }

    @Override
    public void loadCurrentHome() {
        // a home already current when the page opens gets no switch notice: the family service names it
        AbsFamilyService family = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // A homeId that is already set is kept, and the cloud load still runs.
        if (family != null && data().getHomeId() == 0) {
            data().setHomeId(family.getCurrentHomeId());
        }
        loadFromCloud();
    }

    @Override
    public List<HomeItemUIBean> getHomeItems() {
        return items;
    }

    @Override
    public boolean isAdmin() {
        HomeBean home = data().getHomeBean();
        // False until a home has been loaded.
        return home != null && home.isAdmin();
    }

    @Override
    public int getRole() {
        HomeBean home = data().getHomeBean();
        // Returns -999 when no home is loaded.
        return home == null ? -999 : home.getRole();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        // null falls back to the default TYPE_FEW.
        this.style = style == null ? Style.TYPE_FEW : style;
    }

    @Override
    public List<RoomUIBean> getRooms() {
        return rooms;
    }

    @Override
    public void checkLocationPermission() {
        if (isBluetoothAndLocationReady() && !hasCoarseLocationPermission() && mHandler != null) {
            mHandler.sendEmptyMessage(MSG_REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void switchHome(long homeId) {
        // setHomeId drops the cached bean only when the id differs. The lists are cleared at once,
        // so the old home's tiles vanish before the new load ends.
        data().setHomeId(homeId);
        rooms.clear();
        items.clear();
        loadFromCloud();
    }

    @Override
    public void reloadCurrentFamily() {
        // familyService comes from the repo. Without it, the home id already set is reloaded
        // instead.
        if (familyService != null) {
            switchHome(familyService.getCurrentHomeId());
        } else {
            loadFromCloud();
        }
    }

    @Override
    public long getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(long deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    @Override
    public boolean isBluetoothReady() {
        return isBluetoothAndLocationReady();
    }

    @Override
    public long getHomeId() {
        return data().getHomeId();
    }

    @Override
    public void refreshList() {
        // Rebuilds from the cache only, with no cloud load.
        scheduleRefresh();
    }
}
