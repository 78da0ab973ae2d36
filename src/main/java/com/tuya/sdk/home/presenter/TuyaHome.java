/*
 * Acts for one home id, which is the key into the process-wide caches. getHomeDetail sends the
 * detail request, and putHomeDetail rebuilds the home's relation node and fills the product,
 * device, group and mesh caches from the answer; getHomeBean, getHomeLocalCache and queryRoomList
 * only read the relation cache. Writes such as updateHome, sortRoom and sortDevInHome send a cloud
 * request, and on success answer() first patches the cached beans, then calls back. Group creation
 * chains an empty-group request with one add request per device, and status listeners keep this
 * object subscribed to the event bus while any are registered.
 */
package com.tuya.sdk.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.bluemesh.mesh.business.MeshBusiness;
import com.tuya.sdk.config.event.ConfigEventSender;
import com.tuya.sdk.device.cache.SmartCacheManager;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.model.LightGroupModel;
import com.tuya.sdk.device.presenter.LightTuyaHomeGroup;
import com.tuya.sdk.device.presenter.SyteNoDeviceManager;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.home.business.HomeDetailBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaRoomCache;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handle on one home. getHomeDetail loads the home from the cloud into the caches; other reads
 * come from the home relation cache (TuyaHomeRelationCacheManager);
 * status and warning listeners are kept here and called through the dispatch methods. Cloud
 * writes that have no request in this project (home update with rooms) answer onError with
 * ERROR_NOT_SUPPORTED.
 */
public class TuyaHome implements ITuyaHome {

    /**
     * Codes for answers this class gives without any request; cloud failures pass on the
     * response's own code and message.
     */
    public static final String ERROR_HOME_NOT_CACHED = "HOME_NOT_CACHED";
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    /**
     * The only key this handle uses for every cache and request; it never changes after
     * construction.
     */
    public final long mHomeId;
    /**
     * Copy-on-write lists let the dispatch loops iterate a snapshot while listeners are added or
     * removed from other callbacks, without ConcurrentModificationException.
     */
    private final List<ITuyaHomeStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<IWarningMsgListener> warnListeners = new CopyOnWriteArrayList<>();

    private final HomeDetailBusiness homeBusiness = new HomeDetailBusiness();

    public TuyaHome(long homeId) {
        this.mHomeId = homeId;
    }

    public long getHomeId() {
        return mHomeId;
    }

    @Override
    public HomeBean getHomeBean() {
        // Reads straight from the relation cache; callers treat null as the home not yet loaded,
        // as getHomeLocalCache does.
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

    /**
     * Loads the home with its rooms, devices, groups, SIG meshes and their products from the cloud
     * (HomeDetailBusiness.getHomeDetail), puts them in the caches (the home's relation node is
     * started afresh, so what the cloud no longer holds leaves it) and answers the home as the
     * relation cache then holds it. A device's or group's dps reported after the detail was asked for keep their
     * values.
     */
    @Override
    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        // Taken before the request is sent and handed through to putHomeDetail, so the device and
        // group beans of this answer are set against the count as it stood when they were asked
        // for.
        final long asked = SyteNoDeviceManager.reportCount();
        homeBusiness.getHomeDetail(mHomeId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // A null body would throw on detail.clone() in putHomeDetail; answering
                // ERROR_PARSE here leaves every cache as it was.
                if (result == null) {
                    if (callback != null) {
                        callback.onError(Business.ERROR_PARSE, "the answer holds no home");
                    }
                    return;
                }
                HomeBean cached = putHomeDetail(result, asked);
                if (callback != null) {
                    callback.onSuccess(cached);
                }
            }
        });
    }

    /**
     * Puts a home detail answer, asked for after device report number asked, in the caches; answers the home bean the
     * relation cache builds.
     */
    private HomeBean putHomeDetail(JSONObject detail, long asked) {
        // Works on a copy of the top-level map, so removing the list keys here leaves them in
        // detail for the steps below, and toJavaObject maps only the home's own fields.
        JSONObject homeFields = detail.clone();
        homeFields.remove("rooms");
        homeFields.remove("deviceList");
        homeFields.remove("groupList");
        homeFields.remove("products");
        HomeBean home = homeFields.toJavaObject(HomeBean.class);
        // The id is set from this handle, so the bean is filed under mHomeId whatever the detail's
        // own fields held.
        home.setHomeId(mHomeId);
        IHomeCacheManager relation = TuyaHomeRelationCacheManager.getInstance();
        // Removing first and then putting leaves the home node holding only what the steps below
        // add from this answer.
        relation.removeHome(mHomeId);
        relation.putHomeBean(home);

        // A missing key yields an empty list through list(), so each step below simply does
        // nothing for it.
        List<ProductBean> products = list(detail, "products", ProductBean.class);
        TuyaProductCacheManager.getInstance().addProduct(products);

        for (RoomBean room : list(detail, "rooms", RoomBean.class)) {
            relation.addRoomToHome(mHomeId, room);
        }
        List<DeviceRespBean> devices = list(detail, "deviceList", DeviceRespBean.class);
        // Device beans go to SyteNoDeviceManager with the count taken at request time, before any
        // relation links are built from them.
        SyteNoDeviceManager.addDetailDevices(devices, asked);
        // Mesh ids already linked to this home during this rebuild, shared by the SIG mesh, device
        // and group steps so addMeshToHome runs once per mesh id; for example two devices in mesh
        // m that is not in sigMeshList link m once, on the first device, since the second Set.add
        // returns false.
        java.util.Set<String> meshes = new java.util.HashSet<>();
        for (SigMeshBean mesh : list(detail, "sigMeshList", SigMeshBean.class)) {
            SmartCacheManager.getInstance().addSigMesh(mesh);
            meshes.add(mesh.getMeshId());
            relation.addMeshToHome(mHomeId, mesh.getMeshId());
        }
        for (DeviceRespBean device : devices) {
            relation.addDevToHome(mHomeId, device.getDevId());
            // A roomId of 0 counts as no room: the device is linked under the home only.
            if (device.getRoomId() != 0) {
                relation.addDevToRoom(device.getRoomId(), device.getDevId());
            }
            // A mesh node is also listed under its mesh, where the mesh lookups find it.
            if (!TextUtils.isEmpty(device.getMeshId()) && !device.getMeshId().equals(device.getDevId())) {
                // Reached only when meshId is set and differs from devId, so a device whose meshId
                // is its own id is not listed under any mesh; Set.add adds the home link on first
                // sight of the id.
                if (meshes.add(device.getMeshId())) {
                    relation.addMeshToHome(mHomeId, device.getMeshId());
                }
                relation.addDevToMesh(device.getMeshId(), device.getDevId());
            }
        }
        // Groups stay as raw JSON because they are walked twice: first converted to GroupRespBean
        // for SyteNoDeviceManager, then read field by field for the id, devIds, roomId and meshId
        // links; null entries are skipped in both passes.
        JSONArray groups = detail.getJSONArray("groupList");
        if (groups != null) {
            List<GroupRespBean> groupBeans = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (group != null) {
                    groupBeans.add(group.toJavaObject(GroupRespBean.class));
                }
            }
            SyteNoDeviceManager.addDetailGroups(groupBeans, asked);
            for (int i = 0; i < groups.size(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (group == null) {
                    continue;
                }
                long groupId = group.getLongValue("id");
                relation.addGroupToHome(mHomeId, groupId);
                // Each listed devId is linked to the group as given, whether or not it also
                // appeared in deviceList.
                JSONArray devIds = group.getJSONArray("devIds");
                if (devIds != null) {
                    for (int j = 0; j < devIds.size(); j++) {
                        relation.addDevToGroup(groupId, devIds.getString(j));
                    }
                }
                // getLongValue gives 0 when roomId is absent, and 0 is read as no room, as for
                // devices.
                long roomId = group.getLongValue("roomId");
                if (roomId != 0) {
                    relation.addGroupToRoom(roomId, groupId);
                }
                // Group meshIds share the same set, so a mesh first seen on a group is linked to
                // the home once, and the group is listed under it.
                if (!TextUtils.isEmpty(group.getString("meshId"))) {
                    if (meshes.add(group.getString("meshId"))) {
                        relation.addMeshToHome(mHomeId, group.getString("meshId"));
                    }
                    relation.addGroupToMesh(group.getString("meshId"), groupId);
                }
            }
        }
        // Answers the bean as the relation cache holds it now, falling back to the parsed bean if
        // the cache gives null.
        HomeBean cached = relation.getHomeBean(mHomeId);
        return cached != null ? cached : home;
    }

    /**
     * Converts the array under key with toJavaList, or gives a new empty list when the key is
     * absent, so callers can loop without null checks.
     */
    private static <T> List<T> list(JSONObject detail, String key, Class<T> type) {
        JSONArray array = detail.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(type);
    }

    @Override
    public void queryRoomList(ITuyaGetRoomListCallback callback) {
        if (callback == null) {
            return;
        }
        // A null list is read as the home not being cached; an empty list is a normal success with
        // no rooms.
        List<RoomBean> rooms = TuyaHomeRelationCacheManager.getInstance().getHomeRoomList(mHomeId);
        if (rooms != null) {
            callback.onSuccess(rooms);
        } else {
            callback.onError(ERROR_HOME_NOT_CACHED, "home " + mHomeId + " is not cached");
        }
    }

    @Override
    public void updateHome(final String name, final double lon, final double lat, final String geoName, final IResultCallback callback) {
        // answer() runs the cache patch only after the cloud accepts the change and before the
        // callback, so the caller and the home-change listeners see the new values once onSuccess
        // arrives.
        homeBusiness.updateHome(mHomeId, name, lon, lat, geoName, answer(callback, new Runnable() {
            @Override
            public void run() {
                // Only the TuyaHomeCache bean is edited in place; when it is absent the listeners
                // of LightTuyaHomeManager are still told the home info changed.
                HomeBean home = TuyaHomeCache.getInstance().getHome(mHomeId);
                if (home != null) {
                    home.setName(name);
                    home.setLon(lon);
                    home.setLat(lat);
                    home.setGeoName(geoName);
                }
                LightTuyaHomeManager.getInstance().notifyHomeInfoChanged(mHomeId);
            }
        }));
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, IResultCallback callback) {
        // Sends no request: a non-null callback always gets ERROR_NOT_SUPPORTED.
        notSupported(callback, "updateHome");
    }

    @Override
    public void sortRoom(final List<Long> roomIds, IResultCallback callback) {
        // Each room's displayOrder becomes its index in roomIds: [7, 3] gives room 7 order 0 and
        // room 3 order 1; ids not in TuyaRoomCache are skipped. The list is read when the answer
        // arrives, not when the call is made.
        homeBusiness.sortRoom(mHomeId, roomIds, answer(callback, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < roomIds.size(); i++) {
                    RoomBean room = TuyaRoomCache.getInstance().getRoom(roomIds.get(i));
                    if (room != null) {
                        room.setDisplayOrder(i);
                    }
                }
            }
        }));
    }

    /** A listener that runs onSuccess (the cache update) and then answers the callback. */
    private static Business.ResultListener<Boolean> answer(final IResultCallback callback, final Runnable onSuccess) {
        // The Boolean result is not looked at: any onSuccess from the business layer counts as
        // success.
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The cache patch runs before the callback, so code reacting to onSuccess already
                // reads the updated beans.
                onSuccess.run();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    @Override
    public void sortDevInHome(String homeId, final List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        // homeId arrives as a string and is parsed here; a non-decimal value throws
        // NumberFormatException before any request is sent. Orders are given in reverse: for three
        // items the first gets homeDisplayOrder 2, the second 1 and the last 0.
        homeBusiness.sortDevInHome(Long.parseLong(homeId), list, answer(callback, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    DeviceAndGroupInHomeBean item = list.get(i);
                    // bizType 2 is looked up as a group by its numeric bizId in TuyaGroupCache;
                    // every other bizType is looked up as a device in TuyaDevListCacheManager.
                    // Beans not cached are skipped.
                    if (item.getBizType() == 2) {
                        GroupRespBean group = TuyaGroupCache.getInstance().getGroupRespBean(Long.parseLong(item.getBizId()));
                        if (group != null) {
                            group.setHomeDisplayOrder(list.size() - 1 - i);
                        }
                    } else {
                        DeviceRespBean device = TuyaDevListCacheManager.getInstance().getDevRespBean(item.getBizId());
                        if (device != null) {
                            device.setHomeDisplayOrder(list.size() - 1 - i);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Makes the group in the cloud (tuya.m.light.device.group.add), in the room of its first device, and puts the
     * devices in it one after another (tuya.m.light.device.group.relation.save); answers the group's id.
     */
    @Override
    public void createGroup(String productId, String name, List<String> devIds, final ITuyaResultCallback<Long> callback) {
        // A copy, since addToGroup removes each devId as it sends it; the caller's list is left
        // untouched.
        final List<String> left = new ArrayList<>(devIds);
        // The room comes from the first device only; with no devIds or no room for it, roomId 0 is
        // sent, and an empty list makes addToGroup answer the new id at once.
        RoomBean room = devIds.isEmpty() ? null : TuyaHomeRelationCacheManager.getInstance().getRoomBeanBydevice(devIds.get(0));
        new LightGroupModel().createEmptyLightGroup(mHomeId, room == null ? 0 : room.getRoomId(), 0, productId, name, null, null,
                new ITuyaResultCallback<GroupRespBean>() {
                    @Override
                    public void onSuccess(GroupRespBean group) {
                        // Device adds start only once the cloud has returned the group, since each
                        // needs its id.
                        addToGroup(new LightTuyaHomeGroup(group.getId()), left, callback);
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
    }

    /**
     * Sends one device at a time, removing it from the head of devIds and recursing on success;
     * the empty list ends the chain with the group id. The first failure answers onError and the
     * devices after it are never sent: for [a, b, c] with b failing, a has been added and c is not
     * tried.
     */
    private static void addToGroup(final LightTuyaHomeGroup group, final List<String> devIds, final ITuyaResultCallback<Long> callback) {
        if (devIds.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(group.mGroupId);
            }
            return;
        }
        group.addLightingDevice(devIds.remove(0), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                addToGroup(group, devIds, callback);
            }
        });
    }

    /** Makes a Zigbee group (type 2) of the gateway meshId in the cloud; answers its id and its local id in the gateway's network. */
    @Override
    public void createZigbeeGroup(String productId, String meshId, String name, final ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        // Sent with roomId 0, type 2 and the gateway's meshId; the answer's id and localId are
        // copied into the result bean.
        new LightGroupModel().createEmptyLightGroup(mHomeId, 0, 2, productId, name, null, meshId, new ITuyaResultCallback<GroupRespBean>() {
            @Override
            public void onSuccess(GroupRespBean group) {
                CloudZigbeeGroupCreateBean bean = new CloudZigbeeGroupCreateBean();
                bean.setGroupId(group.getId());
                bean.setLocalId(group.getLocalId());
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void createBlueMesh(String meshName, ITuyaResultCallback<BlueMeshBean> callback) {
        new MeshBusiness().createBlueMesh(mHomeId, meshName, new Business.ResultListener<BlueMeshBean>() {
            @Override
            public void onFailure(BusinessResponse response, BlueMeshBean result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, BlueMeshBean result, String apiName) {
                // The mesh is cached and linked to this home before the callback, so a caller can
                // look it up as soon as onSuccess arrives.
                SmartCacheManager.getInstance().addBlueMesh(result);
                TuyaHomeRelationCacheManager.getInstance().addMeshToHome(mHomeId, result.getMeshId());
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    @Override
    public void createSigMesh(ITuyaResultCallback<SigMeshBean> callback) {
        new MeshBusiness().createSigMesh(mHomeId, new Business.ResultListener<SigMeshBean>() {
            @Override
            public void onFailure(BusinessResponse response, SigMeshBean result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, SigMeshBean result, String apiName) {
                // Same order as createBlueMesh: SIG mesh cache and home link first, then the
                // callback.
                SmartCacheManager.getInstance().addSigMesh(result);
                TuyaHomeRelationCacheManager.getInstance().addMeshToHome(mHomeId, result.getMeshId());
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    /** Binds the newly activated devices into the home in the cloud, then reloads the home, which then holds them. */
    @Override
    public void bindNewConfigDevs(List<String> devIds, final IResultCallback callback) {
        homeBusiness.bindNewConfigDevs(mHomeId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The caller hears success only after the reload succeeds; if the bind worked but
                // the reload failed, the reload's error is what the callback gets.
                getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /** While it has status listeners the home hears the devices that pairing adds to it (ConfigEventSender.deviceAdd). */
    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        // null and already-registered listeners are ignored; each newly added listener registers
        // this object on the event bus.
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
            TuyaSmartSdk.getEventBus().register(this);
        }
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        statusListeners.remove(listener);
        // Once no listeners remain this object leaves the event bus, so DeviceAddEvent is no
        // longer heard; this also runs when the removed listener was never registered and the list
        // is empty.
        if (statusListeners.isEmpty()) {
            TuyaSmartSdk.getEventBus().unregister(this);
        }
    }

    /**
     * Event-bus handler for devices added by pairing; events for other home ids are dropped, and
     * matching ones reach every status listener through dispatchDeviceAdded.
     */
    public void onEvent(ConfigEventSender.DeviceAddEvent event) {
        if (event.homeId == mHomeId) {
            dispatchDeviceAdded(event.devId);
        }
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

    /**
     * Public dispatch methods call every status listener in registration order over a snapshot;
     * the home's own caches are not touched by them.
     */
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

    /**
     * Warning messages go only to listeners added through registerProductWarnListener.
     */
    public void dispatchWarnMessage(WarnMessageBean warnMessageBean) {
        for (IWarningMsgListener listener : warnListeners) {
            listener.onWarnMessageArrived(warnMessageBean);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus whether or not listeners were present, then clears both
        // lists; registering a status listener afterwards subscribes the object again.
        homeBusiness.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
        statusListeners.clear();
        warnListeners.clear();
    }

    /**
     * Shared NOT_SUPPORTED answer for operations with no request here; a null callback means
     * nothing is done.
     */
    private static void notSupported(IResultCallback callback, String what) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
