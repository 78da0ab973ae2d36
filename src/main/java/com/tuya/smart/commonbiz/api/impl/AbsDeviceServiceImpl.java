// The device micro-service of the current family: sends data points, keeps the parsed data points
// of the home tiles, and passes device / group changes and status on to its listeners.
package com.tuya.smart.commonbiz.api.impl;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.common.light.ServiceManager2;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Status listeners registered with a device list hear those devices; with a null list they hear
 * every device of the current family (also devices added later). Group listeners hear every group
 * of the current family. A switch of the current family moves the family-wide listening to the new
 * family. Listener callbacks run on the main thread.
 */
public class AbsDeviceServiceImpl extends AbsDeviceService {

    /**
     * Error code given to callbacks when no device or group instance can be obtained.
     */
    private static final String ERROR_NO_DEVICE = "NO_DEVICE";

    /**
     * Copy-on-write lists let a callback register or unregister listeners while one of these lists
     * is being iterated.
     */
    private final List<OnDeviceServiceListener> serviceListeners = new CopyOnWriteArrayList<>();
    /** Status listener -> the device ids it hears, or null for every device of the family. */
    private final Map<OnDeviceStatusListener, Set<String>> statusListeners = new ConcurrentHashMap<>();
    /**
     * Listeners registered with a null id list. statusListenersOf adds them for every device id.
     */
    private final List<OnDeviceStatusListener> familyStatusListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupStatusListener> groupListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the SDK device instance that devListener is registered on, keyed by device id, so it
     * can later be unregistered and destroyed. A plain map, touched inside the synchronized
     * updateWatching, unwatchDevice and unwatchGroup.
     */
    private final Map<String, ITuyaDevice> watchedDevices = new HashMap<>();
    /**
     * The group counterpart of watchedDevices, keyed by group id.
     */
    private final Map<Long, ITuyaGroup> watchedGroups = new HashMap<>();
    /**
     * Parsed dps per device id. createParseBean fills it, dp and info updates refresh it, and
     * device removal and family changes drop entries.
     */
    private final Map<String, IClientParseBean> parseBeans = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITuyaHome watchedHome;
    /**
     * 0 whenever no home is watched.
     */
    private long watchedHomeId;
    /**
     * Looked up lazily by currentHomeId.
     */
    private AbsFamilyService familyService;

    /**
     * One listener shared by every watched device. Each event carries its device id, so it can be
     * routed to statusListenersOf(devId) on the main thread.
     */
    private final IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            runOnMain(() -> {
                // Refreshing before notifying means a listener that calls getParseBean in
                // onDpUpdate already sees the new values.
                refreshParseBean(devId);
                for (OnDeviceStatusListener listener : statusListenersOf(devId)) {
                    listener.onDpUpdate(devId, dpStr);
                }
            });
        }

        @Override
        public void onRemoved(String devId) {
            // Goes through onDeviceRemoved so the cache, the SDK watch and both listener kinds are
            // all handled.
            runOnMain(() -> onDeviceRemoved(devId));
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            runOnMain(() -> {
                for (OnDeviceStatusListener listener : statusListenersOf(devId)) {
                    listener.onStatusChanged(devId, online);
                }
            });
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            runOnMain(() -> {
                refreshParseBean(devId);
                for (OnDeviceStatusListener listener : statusListenersOf(devId)) {
                    listener.onDevInfoUpdate(devId);
                }
            });
        }
    };

    /**
     * Shared by every watched group. Every group listener hears every group, with no per-group
     * filter.
     */
    private final IGroupListener groupListener = new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dps) {
            runOnMain(() -> {
                for (OnGroupStatusListener listener : groupListeners) {
                    listener.onDpUpdate(groupId, dps);
                }
            });
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
            runOnMain(() -> {
                for (OnGroupStatusListener listener : groupListeners) {
                    listener.onGroupInfoUpdate(groupId);
                }
            });
        }

        @Override
        public void onGroupRemoved(long groupId) {
            // onGroupDissolved unwatches the group and tells service listeners and group
            // listeners.
            runOnMain(() -> onGroupDissolved(groupId));
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeStr) {
        }
    };

    private final ITuyaHomeStatusListener homeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            // onDevicesAdd re-runs updateWatching, so family-wide listeners start hearing the new
            // device before anyone is told.
            runOnMain(() -> onDevicesAdd(Collections.singletonList(devId), false));
        }

        @Override
        public void onDeviceRemoved(String devId) {
            // The qualified call reaches the service's onDeviceRemoved; an unqualified call would
            // resolve to this listener's own method and call itself.
            runOnMain(() -> AbsDeviceServiceImpl.this.onDeviceRemoved(devId));
        }

        @Override
        public void onGroupAdded(long groupId) {
            runOnMain(() -> onGroupAdd(groupId));
        }

        @Override
        public void onGroupRemoved(long groupId) {
            runOnMain(() -> onGroupDissolved(groupId));
        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };

    /**
     * On a family switch or when there is no family, the old family's parsed dps are dropped.
     * updateWatching then reads the new current home id and moves the home, device and group
     * watching.
     */
    private final OnFamilyChangeExObserver familyObserver = new OnFamilyChangeExObserver() {
        @Override
        public void onCurrentFamilyChanged(long homeId, String homeName) {
            parseBeans.clear();
            updateWatching();
        }

        @Override
        public void onNotifyNoneFamily() {
            parseBeans.clear();
            updateWatching();
        }
    };

    // ------------------------------------------------------------------ data points

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        // A null id, or no instance from the SDK, is reported through the callback if there is
        // one, and nothing is published.
        ITuyaDevice device = devId == null ? null : TuyaHomeSdk.newDeviceInstance(devId);
        if (device == null) {
            if (callback != null) {
                callback.onError(ERROR_NO_DEVICE, "no device " + devId);
            }
            return;
        }
        device.publishDps(dps, callback);
    }

    @Override
    public void publishDeviceDps(String devId, String dps, IResultCallback callback) {
        publishDps(devId, dps, callback);
    }

    @Override
    public void publishDpsToDevice(String devId, String dps, IResultCallback callback) {
        publishDps(devId, dps, callback);
    }

    @Override
    public void publishGroupDps(long groupId, String dps, IResultCallback callback) {
        ITuyaGroup group = TuyaHomeSdk.newGroupInstance(groupId);
        if (group == null) {
            if (callback != null) {
                callback.onError(ERROR_NO_DEVICE, "no group " + groupId);
            }
            return;
        }
        group.publishDps(dps, callback);
    }

    @Override
    public void publishDpsToGroup(long groupId, String dps, IResultCallback callback) {
        publishGroupDps(groupId, dps, callback);
    }

    // ------------------------------------------------------------------ parsed data points

    @Override
    public IClientParseBean getParseBean(String devId) {
        // Returns null until createParseBean has cached a bean for the device.
        return devId == null ? null : parseBeans.get(devId);
    }

    @Override
    public IClientParseBean createParseBean(DeviceBean deviceBean) {
        // The bean is cached under its device id. Without an id it is still returned, but it is
        // not cached, so refreshParseBean never updates it.
        if (deviceBean == null) {
            return null;
        }
        IClientParseBean bean = new ClientParseBean(deviceBean.getProductBean(), deviceBean.getDps(),
                deviceBean.getDpName());
        if (deviceBean.getDevId() != null) {
            parseBeans.put(deviceBean.getDevId(), bean);
        }
        return bean;
    }

    /**
     * Updates the cached bean in place from the SDK's current DeviceBean, so references callers
     * already hold see the new values. It does nothing when no bean is cached or the SDK has no
     * such device.
     */
    private void refreshParseBean(String devId) {
        IClientParseBean bean = devId == null ? null : parseBeans.get(devId);
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        DeviceBean deviceBean = bean == null || data == null ? null : data.getDeviceBean(devId);
        if (deviceBean != null) {
            bean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
        }
    }

    // ------------------------------------------------------------------ service listeners

    @Override
    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        // Refusing the service itself matters because onDevicesAdd and its siblings loop over
        // serviceListeners; with this service in the list they would call themselves without end.
        // Duplicates are ignored.
        if (listener != null && listener != this && !serviceListeners.contains(listener)) {
            serviceListeners.add(listener);
            updateWatching();
        }
    }

    @Override
    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        // updateWatching runs even when the listener was not registered. Removing the last
        // listener of any kind stops all SDK watching.
        serviceListeners.remove(listener);
        updateWatching();
    }

    @Override
    public void removeDeviceServiceListener(OnDeviceServiceListener listener) {
        unregisterDeviceServiceListener(listener);
    }

    @Override
    public void registerDeviceListener(OnDeviceServiceListener listener) {
        registerDeviceServiceListener(listener);
    }

    @Override
    public void unregisterDeviceListener(OnDeviceServiceListener listener) {
        unregisterDeviceServiceListener(listener);
    }

    @Override
    public void addDeviceServiceListener(OnDeviceServiceListener listener) {
        registerDeviceServiceListener(listener);
    }

    @Override
    public void dropDeviceServiceListener(OnDeviceServiceListener listener) {
        unregisterDeviceServiceListener(listener);
    }

    // ------------------------------------------------------------------ status listeners

    @Override
    public void registerDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds) {
        if (listener == null) {
            return;
        }
        // A null list makes the listener family-wide. A list adds to the ids it already hears:
        // ["a"] then ["b"] leaves it hearing a and b. A listener can be both family-wide and
        // per-device, and statusListenersOf still calls it only once.
        if (devIds == null) {
            if (!familyStatusListeners.contains(listener)) {
                familyStatusListeners.add(listener);
            }
        } else {
            Set<String> ids = statusListeners.get(listener);
            if (ids == null) {
                // A concurrent set, because statusListenersOf iterates these sets on the main
                // thread while registrations may add to them.
                ids = Collections.newSetFromMap(new ConcurrentHashMap<>());
                statusListeners.put(listener, ids);
            }
            for (String devId : devIds) {
                if (devId != null) {
                    ids.add(devId);
                }
            }
        }
        updateWatching();
    }

    @Override
    public void unregisterDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds) {
        if (listener == null) {
            return;
        }
        // A null list removes the listener completely, both family-wide and every per-device id.
        // Otherwise only the given ids are removed: {a,b} minus [a] leaves {b}, and minus [b]
        // removes the entry entirely, so anyListener in updateWatching can become false.
        if (devIds == null) {
            familyStatusListeners.remove(listener);
            statusListeners.remove(listener);
        } else {
            Set<String> ids = statusListeners.get(listener);
            if (ids != null) {
                ids.removeAll(devIds);
                if (ids.isEmpty()) {
                    statusListeners.remove(listener);
                }
            }
        }
        updateWatching();
    }

    @Override
    public void registerListener(OnDeviceStatusListener listener) {
        registerDeviceStatusListener(listener, null);
    }

    @Override
    public void registerDeviceListeners(OnDeviceStatusListener statusListener,
                                        OnDeviceServiceListener serviceListener) {
        // The status listener is registered family-wide, and each of the two registrations is
        // skipped for a null argument.
        registerDeviceStatusListener(statusListener, null);
        registerDeviceServiceListener(serviceListener);
    }

    @Override
    public void unregisterDeviceListeners(OnDeviceStatusListener statusListener,
                                          OnDeviceServiceListener serviceListener) {
        unregisterDeviceStatusListener(statusListener, null);
        unregisterDeviceServiceListener(serviceListener);
    }

    @Override
    public void registerGroupListener(OnGroupStatusListener listener) {
        // Adding a group listener also starts watching all groups of the current home through
        // updateWatching.
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
            updateWatching();
        }
    }

    @Override
    public void unregisterGroupListener(OnGroupStatusListener listener) {
        groupListeners.remove(listener);
        updateWatching();
    }

    // ------------------------------------------------------------------ changes reported to the service

    @Override
    public void onDevicesAdd(List<String> devIds, boolean needSync) {
        // Watching is updated before anyone is told, so the new devices already have an SDK
        // listener when listeners react.
        updateWatching();
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onDevicesAdd(devIds, needSync);
        }
        // A status listener that covers several of the added ids is told only once. Adding
        // ["a","b"] tells a family-wide listener once, and a listener for "a" once.
        Set<OnDeviceStatusListener> told = new HashSet<>();
        if (devIds != null) {
            for (String devId : devIds) {
                told.addAll(statusListenersOf(devId));
            }
        }
        for (OnDeviceStatusListener listener : told) {
            listener.onDevicesAdd(devIds, needSync);
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        // The listeners to tell are collected first. The cached parse bean and the SDK watch are
        // gone before any of them is called.
        List<OnDeviceStatusListener> listeners = statusListenersOf(devId);
        parseBeans.remove(devId);
        unwatchDevice(devId);
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onDeviceRemoved(devId);
        }
        for (OnDeviceStatusListener listener : listeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        // Name changes reach service listeners only; status listeners are not told.
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onDeviceNameChanged(devId, name);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        // The new group joins wantedGroups through the relation cache, so group listeners start
        // hearing it.
        updateWatching();
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onGroupAdd(groupId);
        }
    }

    @Override
    public void onGroupDissolved(long groupId) {
        // Unwatches first, then tells service listeners (onGroupDissolved) and group listeners
        // (onGroupRemoved).
        unwatchGroup(groupId);
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onGroupDissolved(groupId);
        }
        for (OnGroupStatusListener listener : groupListeners) {
            listener.onGroupRemoved(groupId);
        }
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onGroupNameChanged(groupId, name);
        }
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onShareDeviceChanged(deviceBeans);
        }
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> groupBeans) {
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onShareGroupChanged(groupBeans);
        }
    }

    @Override
    public void onShareFamilyRemoved() {
        for (OnDeviceServiceListener listener : serviceListeners) {
            listener.onShareFamilyRemoved();
        }
    }

    @Override
    public void onDestroy() {
        // With every listener cleared, updateWatching unregisters the home and every watched
        // device and group.
        serviceListeners.clear();
        statusListeners.clear();
        familyStatusListeners.clear();
        groupListeners.clear();
        parseBeans.clear();
        updateWatching();
        if (familyService != null) {
            familyService.unregisterFamilyChangeObserver(familyObserver);
            familyService = null;
        }
    }

    // ------------------------------------------------------------------ watching the SDK

    private List<OnDeviceStatusListener> statusListenersOf(String devId) {
        // Family-wide listeners come first, then per-device ones not already in the list, so each
        // listener appears at most once. The result is a new list, so callers can iterate it while
        // registrations change.
        List<OnDeviceStatusListener> list = new ArrayList<>(familyStatusListeners);
        for (Map.Entry<OnDeviceStatusListener, Set<String>> entry : statusListeners.entrySet()) {
            if (entry.getValue().contains(devId) && !list.contains(entry.getKey())) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /** Listens to the SDK for exactly the devices, groups and home that the listeners need. */
    private synchronized void updateWatching() {
        // homeId is 0 when there is no family service or no current home, and then no home,
        // family-wide device or group is watched.
        long homeId = currentHomeId();
        boolean anyListener = !serviceListeners.isEmpty() || !familyStatusListeners.isEmpty()
                || !statusListeners.isEmpty() || !groupListeners.isEmpty();

        // home: devices and groups added / removed
        if (watchedHome != null && (homeId != watchedHomeId || !anyListener)) {
            // The home listener moves when the current home changes: switching from home 1 to home
            // 2 unregisters 1 here and registers 2 in the block below.
            watchedHome.unRegisterHomeStatusListener(homeStatusListener);
            watchedHome = null;
            watchedHomeId = 0;
        }
        if (watchedHome == null && anyListener && homeId != 0) {
            watchedHome = TuyaHomeSdk.newHomeInstance(homeId);
            // With no instance, watchedHomeId stays 0 and the next call tries again.
            if (watchedHome != null) {
                watchedHome.registerHomeStatusListener(homeStatusListener);
                watchedHomeId = homeId;
            }
        }

        // devices
        Set<String> wanted = new HashSet<>();
        // The wanted devices are the union of every per-device id, whatever family it belongs to,
        // plus, when any family-wide listener exists, each device of the current home in the SDK's
        // data cache.
        for (Set<String> ids : statusListeners.values()) {
            wanted.addAll(ids);
        }
        ITuyaHomeDataManager data = TuyaHomeSdk.getDataInstance();
        if (!familyStatusListeners.isEmpty() && homeId != 0 && data != null) {
            List<DeviceBean> devices = data.getHomeDeviceList(homeId);
            if (devices != null) {
                for (DeviceBean device : devices) {
                    if (device != null && device.getDevId() != null) {
                        wanted.add(device.getDevId());
                    }
                }
            }
        }
        // The loop iterates a copy of the keys because unwatchDevice removes entries from
        // watchedDevices.
        for (String devId : new ArrayList<>(watchedDevices.keySet())) {
            if (!wanted.contains(devId)) {
                unwatchDevice(devId);
            }
        }
        for (String devId : wanted) {
            if (!watchedDevices.containsKey(devId)) {
                // A device with no instance is not recorded, so a later call tries again.
                ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
                if (device != null) {
                    device.registerDevListener(devListener);
                    watchedDevices.put(devId, device);
                }
            }
        }

        // groups
        Set<Long> wantedGroups = new HashSet<>();
        // Groups are watched only while group listeners exist and there is a current home. The
        // list comes from the home relation cache.
        if (!groupListeners.isEmpty() && homeId != 0) {
            List<GroupBean> groups = TuyaHomeRelationCacheManager.getInstance().getGroupList(homeId);
            if (groups != null) {
                for (GroupBean group : groups) {
                    if (group != null) {
                        wantedGroups.add(group.getId());
                    }
                }
            }
        }
        // The loop iterates a copy of the keys because unwatchGroup removes entries from
        // watchedGroups.
        for (Long groupId : new ArrayList<>(watchedGroups.keySet())) {
            if (!wantedGroups.contains(groupId)) {
                unwatchGroup(groupId);
            }
        }
        for (Long groupId : wantedGroups) {
            if (!watchedGroups.containsKey(groupId)) {
                ITuyaGroup group = TuyaHomeSdk.newGroupInstance(groupId);
                if (group != null) {
                    group.registerGroupListener(groupListener);
                    watchedGroups.put(groupId, group);
                }
            }
        }
    }

    /**
     * An id that is not watched is a no-op. This method shares its lock with updateWatching, so
     * removal cannot interleave with a rebuild.
     */
    private synchronized void unwatchDevice(String devId) {
        ITuyaDevice device = watchedDevices.remove(devId);
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
    }

    private synchronized void unwatchGroup(long groupId) {
        ITuyaGroup group = watchedGroups.remove(groupId);
        if (group != null) {
            group.unRegisterGroupListener();
            group.onDestroy();
        }
    }

    /** The current family's id; the family service is looked up once and followed for switches. */
    private long currentHomeId() {
        // The lookup is repeated on each call until the service is found. After that the observer
        // is registered once and kept until onDestroy.
        if (familyService == null) {
            familyService = ServiceManager2.getInstance().getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                familyService.registerFamilyChangeObserver(familyObserver);
            }
        }
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    private void runOnMain(Runnable runnable) {
        // Callbacks already on the main thread run at once; any other thread posts them to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
