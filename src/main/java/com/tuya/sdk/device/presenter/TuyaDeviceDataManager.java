/*
 * Answers read queries about devices, groups, products, homes, rooms and mesh membership by
 * delegating to other caches. Devices, groups and products come from the device-layer caches; the
 * rest comes from the home plugin's relation cache when it exists. Without a home plugin, home and
 * mesh queries return null or a fresh empty list. Sub-device lookups walk the keys that the smart
 * cache entity returns from getKeys(1) and rebuild a DeviceBean for each key. getSubDevList and
 * queryDev load from the network; getSubDevList caches each loaded sub-device before answering.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.business.LightDeviceBusiness;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.LightDeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read access to the cached data of devices, groups, products, homes and rooms. Devices, groups
 * and products come from the device layer caches; homes, rooms and mesh membership from the home
 * plugin's relation cache (empty answers when no home plugin is registered).
 */
public class TuyaDeviceDataManager implements ITuyaHomeDataManager {

    /**
     * Eagerly created singleton with no state of its own; every query reads the caches afresh.
     */
    private static final TuyaDeviceDataManager INSTANCE = new TuyaDeviceDataManager();

    public static TuyaDeviceDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than stored. Null when no ILightTuyaHomePlugin service is
     * registered or it gives no relation instance.
     */
    private static IHomeCacheManager relation() {
        ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
        return homePlugin == null ? null : homePlugin.getRelationInstance();
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        // Converted through toDeviceBean on every call, so a null or uncached id gives null.
        return TuyaDevListCacheManager.getInstance().getDev(devId);
    }

    @Override
    public DeviceRespBean getDevRespBean(String devId) {
        return TuyaDevListCacheManager.getInstance().getDevRespBean(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        // The relation cache's bean carries the group's member devices; the plain cache's bean does not.
        IHomeCacheManager relation = relation();
        GroupBean bean = relation == null ? null : relation.getGroupBean(groupId);
        // Falls back to the plain group cache when there is no home plugin or the relation cache
        // lacks the group.
        if (bean == null) {
            bean = TuyaGroupCache.getInstance().getGroupBean(groupId);
        }
        return bean;
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return TuyaProductCacheManager.getInstance().getProductBean(productId);
    }

    @Override
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean bean = getDeviceBean(devId);
        // Taken from the converted device bean; null when the device is not cached.
        return bean == null ? null : bean.getSchemaMap();
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        IHomeCacheManager relation = relation();
        return relation == null ? null : relation.getHomeBean(homeId);
    }

    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        IHomeCacheManager relation = relation();
        // Without a home plugin this returns a new empty list rather than null; the room and mesh
        // list queries below do the same.
        return relation == null ? new ArrayList<>() : relation.getDevList(homeId);
    }

    @Override
    public List<RoomBean> getHomeRoomList(long homeId) {
        IHomeCacheManager relation = relation();
        return relation == null ? new ArrayList<>() : relation.getHomeRoomList(homeId);
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        IHomeCacheManager relation = relation();
        return relation == null ? null : relation.getRoomBeanBydevice(devId);
    }

    @Override
    public RoomBean getGroupRoomBean(long groupId) {
        IHomeCacheManager relation = relation();
        return relation == null ? null : relation.getRoomBeanByGroup(groupId);
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        // the home's relation tree knows the group's members; the plain group cache holds none
        IHomeCacheManager relation = relation();
        GroupBean bean = relation == null ? null : relation.getGroupBean(groupId);
        if (bean == null) {
            // getGroupBean repeats the relation lookup and then tries TuyaGroupCache, so a group
            // known only to the plain cache can still be found here.
            bean = getGroupBean(groupId);
        }
        // A missing group, or a group without member beans, yields an empty list, not null.
        if (bean == null || bean.getDeviceBeans() == null) {
            return new ArrayList<>();
        }
        return bean.getDeviceBeans();
    }

    @Override
    public List<DeviceBean> getMeshDeviceList(String meshId) {
        IHomeCacheManager relation = relation();
        return relation == null ? new ArrayList<>() : relation.getMeshDeviceList(meshId);
    }

    @Override
    public List<GroupBean> getMeshGroupList(String meshId) {
        IHomeCacheManager relation = relation();
        return relation == null ? new ArrayList<>() : relation.getMeshGroupList(meshId);
    }

    /** The cached sub devices of a gateway (devices whose parent or mesh is that device). */
    @Override
    public List<DeviceBean> getSubDeviceBean(String gwId) {
        List<DeviceBean> list = new ArrayList<>();
        // Each key is rebuilt through getDeviceBean, so the scan costs one JSON conversion per
        // cached entry.
        java.util.Set<String> ids = com.tuya.sdk.device.cache.SmartCacheManager.getInstance().entity().getKeys(1);
        // An empty gateway id returns the empty list up front; a null one would otherwise fail at
        // gwId.equals.
        if (ids == null || TextUtils.isEmpty(gwId)) {
            return list;
        }
        for (String id : ids) {
            DeviceBean bean = getDeviceBean(id);
            // The gateway's own entry is skipped. Example: gateway "g" with device "a" (parent
            // "g") and device "b" (mesh id "g") gives a and b, in the key set's iteration order.
            if (bean != null && !gwId.equals(id) && (gwId.equals(bean.getParentId()) || gwId.equals(bean.getMeshId()))) {
                list.add(bean);
            }
        }
        return list;
    }

    /** The cached device with this node id under the gateway (any gateway when gwId is null). */
    @Override
    public DeviceBean getSubDeviceBeanByNodeId(String gwId, String nodeId) {
        // A null or empty node id returns null without scanning.
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }
        java.util.Set<String> ids = com.tuya.sdk.device.cache.SmartCacheManager.getInstance().entity().getKeys(1);
        if (ids == null) {
            return null;
        }
        for (String id : ids) {
            DeviceBean bean = getDeviceBean(id);
            // The first match in key-set order wins. With gwId null, any cached device with that
            // node id qualifies.
            if (bean != null && nodeId.equals(bean.getNodeId())
                    && (gwId == null || gwId.equals(bean.getParentId()) || gwId.equals(bean.getMeshId()))) {
                return bean;
            }
        }
        return null;
    }

    /** Loads the sub-devices of a gateway ("tuya.m.device.sub.list"), caches and returns them. */
    @Override
    public void getSubDevList(String gwId, final ITuyaDataCallback<List<DeviceBean>> callback) {
        new LightDeviceBusiness().getSubDevList(gwId, new Business.ResultListener<ArrayList<LightDeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<LightDeviceRespBean> result, String apiName) {
                // The business response's code and message reach the callback, and nothing is
                // cached.
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<LightDeviceRespBean> result, String apiName) {
                List<DeviceBean> list = new ArrayList<>();
                if (result != null) {
                    for (LightDeviceRespBean item : result) {
                        // Each item is re-read as a DeviceRespBean by a JSON round trip that
                        // copies same-named properties. Items without a device id are dropped.
                        DeviceRespBean resp = JSON.parseObject(JSON.toJSONString(item), DeviceRespBean.class);
                        if (resp != null && resp.getDevId() != null) {
                            TuyaDevListCacheManager.getInstance().addDev(resp);
                            // Read back from the cache, so the returned bean carries the product,
                            // flags and online state that toDeviceBean adds.
                            list.add(TuyaDevListCacheManager.getInstance().getDev(resp.getDevId()));
                        }
                    }
                }
                // A null callback is allowed; the devices are cached either way.
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /** Loads one device through the device data loader set on SyteNoDevice. */
    @Override
    public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
        // Uses the loader set on SyteNoDevice. When none is set, a LightTuyaDataCacheManager is
        // created and stored there, so later queries reuse it.
        ITuyaDeviceDataCacheManager loader = SyteNoDevice.getInstance().getDeviceDataCacheManager();
        if (loader == null) {
            loader = new com.tuya.sdk.device.presenter.LightTuyaDataCacheManager();
            SyteNoDevice.getInstance().setDeviceDataCacheManager(loader);
        }
        loader.getDevice(devId, callback);
    }
}
