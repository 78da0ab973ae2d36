package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handle on one home. Reads come from the home relation cache (TuyaHomeRelationCacheManager);
 * status and warning listeners are kept here and called through the dispatch methods. Cloud
 * writes that have no request in this project (home update, room and device ordering, Wi-Fi and
 * Zigbee group creation, binding new devices) answer onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaHome implements ITuyaHome {

    public static final String ERROR_HOME_NOT_CACHED = "HOME_NOT_CACHED";
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public final long mHomeId;
    private final List<ITuyaHomeStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<IWarningMsgListener> warnListeners = new CopyOnWriteArrayList<>();

    public TuyaHome(long homeId) {
        this.mHomeId = homeId;
    }

    public long getHomeId() {
        return mHomeId;
    }

    @Override
    public HomeBean getHomeBean() {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(mHomeId);
    }

    /** Gives the cached home, or HOME_NOT_CACHED when the home is not in the cache. */
    public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
        if (callback == null) {
            return;
        }
        HomeBean homeBean = getHomeBean();
        if (homeBean != null) {
            callback.onSuccess(homeBean);
        } else {
            callback.onError(ERROR_HOME_NOT_CACHED, "home " + mHomeId + " is not cached");
        }
    }

    /** The home with its rooms, devices and groups as held by the relation cache. */
    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        getHomeLocalCache(callback);
    }

    @Override
    public void queryRoomList(ITuyaGetRoomListCallback callback) {
        if (callback == null) {
            return;
        }
        List<RoomBean> rooms = TuyaHomeRelationCacheManager.getInstance().getHomeRoomList(mHomeId);
        if (rooms != null) {
            callback.onSuccess(rooms);
        } else {
            callback.onError(ERROR_HOME_NOT_CACHED, "home " + mHomeId + " is not cached");
        }
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        notSupported(callback, "updateHome");
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, IResultCallback callback) {
        notSupported(callback, "updateHome");
    }

    @Override
    public void sortRoom(List<Long> roomIds, IResultCallback callback) {
        notSupported(callback, "sortRoom");
    }

    @Override
    public void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        notSupported(callback, "sortDevInHome");
    }

    @Override
    public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "createGroup is not supported");
        }
    }

    @Override
    public void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "createZigbeeGroup is not supported");
        }
    }

    @Override
    public void bindNewConfigDevs(List<String> devIds, IResultCallback callback) {
        notSupported(callback, "bindNewConfigDevs");
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        statusListeners.remove(listener);
    }

    @Override
    public void registerProductWarnListener(IWarningMsgListener listener) {
        if (listener != null && !warnListeners.contains(listener)) {
            warnListeners.add(listener);
        }
    }

    @Override
    public void unRegisterProductWarnListener(IWarningMsgListener listener) {
        warnListeners.remove(listener);
    }

    public void dispatchDeviceAdded(String devId) {
        for (ITuyaHomeStatusListener listener : statusListeners) {
            listener.onDeviceAdded(devId);
        }
    }

    public void dispatchDeviceRemoved(String devId) {
        for (ITuyaHomeStatusListener listener : statusListeners) {
            listener.onDeviceRemoved(devId);
        }
    }

    public void dispatchGroupAdded(long groupId) {
        for (ITuyaHomeStatusListener listener : statusListeners) {
            listener.onGroupAdded(groupId);
        }
    }

    public void dispatchGroupRemoved(long groupId) {
        for (ITuyaHomeStatusListener listener : statusListeners) {
            listener.onGroupRemoved(groupId);
        }
    }

    public void dispatchMeshAdded(String meshId) {
        for (ITuyaHomeStatusListener listener : statusListeners) {
            listener.onMeshAdded(meshId);
        }
    }

    public void dispatchWarnMessage(WarnMessageBean warnMessageBean) {
        for (IWarningMsgListener listener : warnListeners) {
            listener.onWarnMessageArrived(warnMessageBean);
        }
    }

    @Override
    public void onDestroy() {
        statusListeners.clear();
        warnListeners.clear();
    }

    private static void notSupported(IResultCallback callback, String what) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
