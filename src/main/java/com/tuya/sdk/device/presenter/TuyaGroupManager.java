package com.tuya.sdk.device.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.model.LightGroupModel;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.common.light.GroupDpEvent;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base handle of one device group. Adding a device, renaming and dismissing go to the cloud
 * through LightGroupModel; the group listener is kept here and called through the dispatch
 * methods. Data points go to the group's devices over the MQTT channel.
 */
public class TuyaGroupManager {

    public static final String ERROR_BAD_DPS = "11001";
    /** The handles that have a listener: a group removed through any handle is told to each of its own. */
    private static final Set<TuyaGroupManager> LISTENED = new CopyOnWriteArraySet<>();

    public final long mBaseGroupId;
    private IGroupListener groupListener;
    private final IDeviceMqttProtocolListener<GroupDpEvent> dpReceiver = new IDeviceMqttProtocolListener<GroupDpEvent>() {
        @Override
        public void onResult(GroupDpEvent event) {
            if (event.getGroupId() == mBaseGroupId) {
                dispatchDpUpdate(event.getDpJson());
            }
        }
    };
    private LightGroupModel baseModel;

    public TuyaGroupManager(long groupId) {
        this.mBaseGroupId = groupId;
    }

    private synchronized LightGroupModel model() {
        if (baseModel == null) {
            baseModel = new LightGroupModel(mBaseGroupId);
        }
        return baseModel;
    }

    /**
     * Publishes dps (a JSON object of dp id to value) to the devices of the group over the MQTT
     * channel. On success the cached group takes the dps and the group listener hears the change.
     */
    public void publishDps(String dps, IResultCallback callback) {
        Map<String, Object> map;
        try {
            map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
        } catch (RuntimeException e) {
            map = null;
        }
        if (map == null || map.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_BAD_DPS, "dps are not a JSON object: " + dps);
            }
            return;
        }
        publish(map, callback);
    }

    /** Groups are reached only through the cloud: every mode publishes over the MQTT channel. */
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    /** Publishes dps named by dp code; the codes are turned into dp ids with the group product's schema. */
    public void publishDpCodes(Map<String, Object> dps, IResultCallback callback) {
        GroupRespBean group = TuyaGroupCache.getInstance().getGroupRespBean(mBaseGroupId);
        ProductBean product = group == null ? null : TuyaProductCacheManager.getInstance().getProductBean(group.getProductId());
        Map<String, SchemaBean> schema = product == null || product.getSchemaInfo() == null
                ? null : product.getSchemaInfo().getSchemaMap();
        Map<String, Object> byId = new LinkedHashMap<>();
        if (schema != null && dps != null) {
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                for (SchemaBean bean : schema.values()) {
                    if (entry.getKey().equals(bean.getCode())) {
                        byId.put(bean.getId(), entry.getValue());
                    }
                }
            }
        }
        if (byId.isEmpty() || byId.size() != dps.size()) {
            if (callback != null) {
                callback.onError(ERROR_BAD_DPS, "dp codes unknown to the group's product: " + dps);
            }
            return;
        }
        publish(byId, callback);
    }

    private void publish(final Map<String, Object> dps, final IResultCallback callback) {
        TuyaMqttChannel.getInstance().publishGroupDps(mBaseGroupId, dps, new IResultCallback() {
            @Override
            public void onSuccess() {
                GroupRespBean group = TuyaGroupCache.getInstance().getGroupRespBean(mBaseGroupId);
                Map<String, Object> changed = SyteNoDeviceManager.updateGroupDp2(group, dps);
                if (!changed.isEmpty()) {
                    dispatchDpUpdate(JSON.toJSONString(changed));
                }
                if (callback != null) {
                    callback.onSuccess();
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

    /**
     * Makes devIds the group's devices: the new ones join (tuya.m.light.device.group.relation.save), then the ones
     * left out leave (tuya.m.light.device.group.relation.delete), one after another; a failure stops with onError.
     */
    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        GroupBean group = TuyaHomeRelationCacheManager.getInstance().getGroupBean(mBaseGroupId);
        List<String> before = group == null || group.getDevIds() == null ? new ArrayList<String>() : group.getDevIds();
        List<String> join = new ArrayList<>(devIds);
        join.removeAll(before);
        List<String> leave = new ArrayList<>(before);
        leave.removeAll(devIds);
        updateDevices(join, leave, callback);
    }

    private void updateDevices(final List<String> join, final List<String> leave, final IResultCallback callback) {
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                updateDevices(join, leave, callback);
            }
        };
        if (!join.isEmpty()) {
            model().addLightingGroupDevice(join.remove(0), next);
        } else if (!leave.isEmpty()) {
            model().removeLightingDevice(leave.remove(0), next);
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The listener also hears the group's reports (GroupDpEvent) that the MQTT channel dispatches. */
    public void registerGroupListener(IGroupListener listener) {
        this.groupListener = listener;
        LISTENED.add(this);
        SyteNoDevice.getInstance().registerDeviceMqttListener(GroupDpEvent.class, dpReceiver);
    }

    public void unRegisterGroupListener() {
        this.groupListener = null;
        LISTENED.remove(this);
        SyteNoDevice.getInstance().unRegisterDeviceMqttListener(GroupDpEvent.class, dpReceiver);
    }

    public void addDevice(String devId, IResultCallback callback) {
        model().addLightingGroupDevice(devId, callback);
    }

    /** Renames the group in the home that holds it. */
    public void renameGroup(String groupName, IResultCallback callback) {
        long homeId = TuyaHomeRelationCacheManager.getInstance().getHomeIdByGroupId(mBaseGroupId);
        model().updateGroupName(mBaseGroupId, homeId, groupName, callback);
    }

    public void dismissGroup(final IResultCallback callback) {
        model().lightingDismissGroup(new ITuyaResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void dispatchDpUpdate(String dps) {
        IGroupListener listener = groupListener;
        if (listener != null) {
            listener.onDpUpdate(mBaseGroupId, dps);
        }
    }

    public void dispatchGroupInfoUpdate() {
        IGroupListener listener = groupListener;
        if (listener != null) {
            listener.onGroupInfoUpdate(mBaseGroupId);
        }
    }

    public void dispatchGroupRemoved() {
        IGroupListener listener = groupListener;
        if (listener != null) {
            listener.onGroupRemoved(mBaseGroupId);
        }
    }

    /** The group was removed (dismissed in the cloud): the listeners of its handles hear onGroupRemoved. */
    public static void dispatchGroupRemoved(long groupId) {
        for (TuyaGroupManager handle : LISTENED) {
            if (handle.mBaseGroupId == groupId) {
                handle.dispatchGroupRemoved();
            }
        }
    }

    public synchronized void onDestroy() {
        unRegisterGroupListener();
        if (baseModel != null) {
            baseModel.onDestroy();
            baseModel = null;
        }
    }
}
