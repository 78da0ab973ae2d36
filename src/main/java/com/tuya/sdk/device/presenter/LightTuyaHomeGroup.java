/*
 * Wraps a LightTuyaGroupManager built for the same group id and forwards every ILightTuyaGroup
 * call to it. Calls that change membership, name, icon or the group's existence replace the
 * caller's callback with a wrapper. Errors reach the caller unchanged. On success the wrapper
 * first updates local state keyed by mGroupId, either the home plugin's relation map or the group
 * cache, and only then calls the caller's onSuccess. Queries, publishing and listener calls hand
 * the caller's callback straight to the delegate, with no local bookkeeping.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.event.LightDeviceEventSender;
import com.tuya.sdk.home.presenter.TuyaHomeGroup;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightTuyaHomeGroup extends TuyaHomeGroup implements ILightTuyaGroup {

    /**
     * Group id given at construction. It builds the delegate and is the key for every relation-map
     * and cache update after a successful call.
     */
    public long mGroupId;

    /**
     * Delegate that does the real work. This class only adds local updates around its results.
     */
    public final ILightTuyaGroup mTuyaLightGroup;

    public LightTuyaHomeGroup(long groupId) {
        super(groupId);
        mGroupId = groupId;
        mTuyaLightGroup = new LightTuyaGroupManager(mGroupId);
    }

    @Override
    public void addDevice(final String devId, final IResultCallback callback) {
        // The relation map gains devId before the caller's onSuccess runs, so the caller already
        // sees the device in the group. If the plugin service is absent the map is skipped, but
        // success is still reported.
        mTuyaLightGroup.addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().addDevToGroup(mGroupId, devId);
                }

                if (null != callback)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void addLightingDevice(final String devId, final IResultCallback callback) {
        // Same wrapping as addDevice: on success devId is added to the group in the relation map,
        // then the caller is notified.
        mTuyaLightGroup.addLightingDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().addDevToGroup(mGroupId, devId);
                }

                if (null != callback)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void dismissGroup(final IResultCallback callback) {
        // On success the whole group entry for mGroupId leaves the relation map before the caller
        // hears of it.
        mTuyaLightGroup.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().removeGroup(mGroupId);
                }

                if (null != callback)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void getIconList(long groupId, ITuyaResultCallback<ArrayList<GroupIcon>> callback) {
        // groupId here is the argument, not mGroupId, and no local state is touched.
        mTuyaLightGroup.getIconList(groupId, callback);
    }

    @Override
    public void lightingDismissGroup(ITuyaResultCallback<Map> callback) {
        // Unlike dismissGroup, the result goes straight to the caller and the relation map is not
        // updated here.
        mTuyaLightGroup.lightingDismissGroup(callback);
    }

    @Override
    public void onDestroy() {
        // Parent teardown runs first, then the delegate's.
        super.onDestroy();
        mTuyaLightGroup.onDestroy();
    }

    @Override
    public void publishDpCodes(Map<String, Object> dps, IResultCallback callback) {
        // Publishing calls pass the caller's callback through unchanged, and no cache is involved.
        mTuyaLightGroup.publishDpCodes(dps, callback);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        mTuyaLightGroup.publishDps(dps, callback);
    }

    @Override
    public void publishGroup(long spaceId, long groupId, IResultCallback callback) {
        mTuyaLightGroup.publishGroup(spaceId, groupId, callback);
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        mTuyaLightGroup.registerGroupListener(listener);
    }

    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        // Like removeLightingDevice, success here drops the device from the relation before
        // passing the result on.
        mTuyaLightGroup.removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if(callback != null){
                    callback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().removeDevFromGroup(mGroupId, devId);
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeLightingDevice(final String devId, final IResultCallback callback) {
        mTuyaLightGroup.removeLightingDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().removeDevFromGroup(mGroupId, devId);
                }

                if (null != callback)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void renameGroup(final String groupName, final IResultCallback callback) {
        mTuyaLightGroup.renameGroup(groupName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // Expects the cache to already hold a bean for mGroupId. The bean is renamed and
                // stored back through addGroup before the caller is notified.
                GroupRespBean groupRespBean = TuyaGroupCache.getInstance().getGroupRespBean(mGroupId);
                groupRespBean.setName(groupName);
                TuyaGroupCache.getInstance().addGroup(groupRespBean);
                if (null != callback)
                    callback.onSuccess();

            }
        });
    }

    @Override
    public void unRegisterGroupListener() {
        mTuyaLightGroup.unRegisterGroupListener();
    }

    @Override
    public void updateDeviceList(List<String> list, IResultCallback callback) {
        // Kept in a final local so the anonymous callback can give the same list to the relation
        // map.
        final List<String> devIds = list;
        mTuyaLightGroup.updateDeviceList(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // Order on success: the list-changed event goes out first, then the relation map
                // gets the new list, then the caller is told.
                LightDeviceEventSender.groupDeviceListChanged();

                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().updateDeviceList(mGroupId, devIds);
                }

                if (null != callback)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void updateGroupIcon(long spaceId, long groupId, String path, final ITuyaResultCallback<String> callback) {
        // spaceId and groupId go to the delegate as given. The returned icon URL is written into
        // the cached bean for mGroupId, and only when both the plugin and that bean exist.
        mTuyaLightGroup.updateGroupIcon(spaceId, groupId, path, new ITuyaResultCallback<String>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != callback)
                    callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                ITuyaGroupPlugin instance = PluginManager.service(ITuyaGroupPlugin.class);
                if (instance != null && instance.getGroupCacheInstance().getGroupRespBean(mGroupId) != null) {
                    instance.getGroupCacheInstance().getGroupRespBean(mGroupId).setIconUrl(result);
                }
                if (null != callback)
                    callback.onSuccess(result);
            }
        });

    }

    @Override
    public void updateGroupName(long spaceId, long groupId, final String name, final IResultCallback callback) {
        // Only the delegate receives the spaceId and groupId arguments. On success the new name is
        // set on the relation map's bean for mGroupId.
        mTuyaLightGroup.updateGroupName(spaceId, groupId, name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback)
                    callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                ILightTuyaHomePlugin instance = PluginManager.service(ILightTuyaHomePlugin.class);
                if (instance != null) {
                    instance.getRelationInstance().getGroupBean(mGroupId).setName(name);
                }
                if (null != callback)
                    callback.onSuccess();

            }
        });
    }

    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        // Mode overload, forwarded unchanged like the two-argument publishDps.
        mTuyaLightGroup.publishDps(dps, mode, callback);
    }

}
