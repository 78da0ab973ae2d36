/*
 * Wraps light-group server calls for one group and turns each Business.ResultListener reply into
 * the SDK's IResultCallback or ITuyaResultCallback, skipping the callback when it is null. The
 * group id fixed at construction is used by the relation and dismiss calls; methods that take a
 * groupId parameter use that value instead. On a successful create, the new group is cached,
 * linked to its home and room through the home plugin, and announced by event. Dismissing the
 * group or removing a lighting device passes the server's room-to-devices map to parseDevMap,
 * which moves each device back to its room and clears its group link. onDestroy releases both
 * business helpers after the parent's own cleanup.
 */
package com.tuya.sdk.device.model;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.business.LightGroupBusiness;
import com.tuya.sdk.device.business.LightRelationBusiness;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.event.LightDeviceEventSender;
import com.tuya.sdk.device.presenter.TuyaGroupManager;
import com.tuya.sdk.device.utils.TransformJavaBean;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.DeviceSnapshot;
import com.tuya.smart.home.sdk.api.ILightTuyaGroupModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LightGroupModel extends GroupModel implements ILightTuyaGroupModel {
    public static final String TAG = "LightGroupModel";

    /**
     * Group that the relation calls and dismiss act on; it is -1 when the no-argument constructor
     * is used.
     */
    public final long mGroupId;

    public LightGroupBusiness mLightGroupBusiness;
    public final LightRelationBusiness mLightRelationBusiness;

    /**
     * Passes the id to the parent and also keeps a copy for the light-specific calls.
     */
    public LightGroupModel(long groupId) {
        super(groupId);
        mGroupId = groupId;
        mLightGroupBusiness = new LightGroupBusiness();
        mLightRelationBusiness = new LightRelationBusiness();
    }

    /**
     * Links the device as a child of this group on the server. The Boolean reply is not checked,
     * so success only means the request did not fail. Error code and message come from the
     * response, not from the errorMessage argument.
     */
    public void addLightingGroupDevice(String devId, final IResultCallback callback) {
        mLightRelationBusiness.addLightingRelation(devId, BizParentTypeEnum.DEVICE, mGroupId, BizParentTypeEnum.GROUP,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * Creates a group with no devices in the given home and room. Local state changes only after
     * the server returns a group bean.
     */
    @Override
    public void createEmptyLightGroup(final long homeId, final long roomId, int groupType, String identifier, String dpId, String mapId, String meshId, final ITuyaResultCallback<GroupRespBean> callback) {
        mLightGroupBusiness.createEmptyGroup(homeId, roomId, groupType, identifier, dpId, mapId, meshId, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupRespBean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupRespBean groupRespBean, String errorMessage) {
                // If the server returns no bean, nothing is cached and neither callback method
                // runs.
                if (null != groupRespBean) {
                    // Stamps the bean with the response time before caching, so the cached copy
                    // carries it.
                    groupRespBean.setResptime(bizResponse.getT());
                    TuyaGroupCache.getInstance().addGroup(groupRespBean);
                    // Home and room links are recorded only when the home plugin is present;
                    // without it the group is cached but not attached to any home or room.
                    ILightTuyaHomePlugin lightTuyaHomePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                    if (lightTuyaHomePlugin != null) {
                        lightTuyaHomePlugin.getRelationInstance().addGroupToHome(homeId, groupRespBean.getId());
                        lightTuyaHomePlugin.getRelationInstance().addGroupToRoom(roomId, groupRespBean.getId());
                    }
                    // Only group type 3 gets a snapshot event, built from the group id, its mesh
                    // id and 0, and it also needs the home plugin.
                    if (lightTuyaHomePlugin != null && groupRespBean.getGroupType() == 3) {
                        TuyaSdk.getEventBus().post(new DeviceSnapshot(groupRespBean.getId(), groupRespBean.getMeshId(), 0));
                    }
                    // Fires after every local update and before the caller's callback.
                    LightDeviceEventSender.groupDeviceListChanged();
                    if (callback != null) {
                        callback.onSuccess(groupRespBean);
                    }
                }
            }
        });
    }

    /**
     * Uses the groupId argument, not mGroupId.
     */
    @Override
    public void getIconList(long groupId, final ITuyaResultCallback<ArrayList<GroupIcon>> callback) {
        mLightGroupBusiness.getIconList(groupId, new Business.ResultListener<ArrayList<GroupIcon>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupIcon> data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupIcon> data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Fetches the group's members and converts each response bean to the public GroupDeviceBean.
     */
    @Override
    public void getLightingGroupDeviceList(long homeId, long groupId, final ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        mLightGroupBusiness.lightingQueryGroupDevice(homeId, groupId, new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupDeviceRespBean> data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupDeviceRespBean> data, String errorMessage) {
                // Conversion runs only when a callback will receive the result.
                if (callback != null) {
                    List<GroupDeviceBean> groupDeviceBeans = new ArrayList<>();
                    // Iterates the reply directly, so a success reply is expected to carry a list.
                    for (GroupDeviceRespBean groupDeviceRespBean : data) {
                        GroupDeviceBean groupDeviceBean = TransformJavaBean.toGroupDeviceBean(groupDeviceRespBean);
                        // Beans that convert to null are dropped, so 3 reply items with one failed
                        // conversion yield 2. The online flag is copied from the response bean.
                        if (groupDeviceBean != null) {
                            groupDeviceBean.setOnline(groupDeviceRespBean.isDevOnline());
                            groupDeviceBeans.add(groupDeviceBean);
                        }
                    }
                    callback.onSuccess(groupDeviceBeans);
                }
            }
        });
    }

    /**
     * Dismisses this group. The response map lists, per room id, the devices that leave the group.
     * Those devices go back into their rooms locally before the callback gets the same map; then the
     * listeners of the group's handles hear that it was removed.
     */
    public void lightingDismissGroup(final ITuyaResultCallback<Map> callback) {
        mLightGroupBusiness.removeLightGroup(mGroupId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map data, String errorMessage) {
                // Runs even when there is no callback, so local state follows the server either
                // way.
                parseDevMap(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // Dispatched after the callback, and also when the callback is null.
                TuyaGroupManager.dispatchGroupRemoved(mGroupId);
            }
        });
    }
    /**
     * Parent cleanup runs first, then both business helpers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLightGroupBusiness.onDestroy();
        mLightRelationBusiness.onDestroy();
    }

    /**
     * Moves the returned devices back into their rooms and clears their group membership.
     * Keys are room ids, values are lists of device info maps.
     */
    private void parseDevMap(Map data) {
        if (null != data) {
            // The raw Map is read as room-id strings mapped to lists of maps; entries of any other
            // shape fail the casts at run time.
            Set<Map.Entry<String, List<Map<String, Object>>>> entrys = data.entrySet();
            for (Map.Entry<String, List<Map<String, Object>>> entry : entrys) {
                String areaId = entry.getKey();
                List<Map<String, Object>> devInfos = entry.getValue();
                for (Map<String, Object> devInfoMap : devInfos) {
                    // Entries whose devId is missing or empty are skipped.
                    String devId = (String) devInfoMap.get("devId");
                    if (!TextUtils.isEmpty(devId)) {
                        // Looked up once per device. A missing home plugin skips the room move,
                        // but the group link is still cleared below.
                        ILightTuyaHomePlugin lightHomePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                        if (lightHomePlugin != null) {
                            // The room key is parsed as an int, e.g. "12" becomes 12; a
                            // non-numeric key throws NumberFormatException.
                            lightHomePlugin.getRelationInstance().addDevToRoom(Integer.valueOf(areaId), devId);
                        }
                        ILightTuyaDevicePlugin lightTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                        if (lightTuyaDevicePlugin != null) {
                            DeviceRespBean deviceRespBean = lightTuyaDevicePlugin.getDataInstance().getDevRespBean(devId);
                            if (deviceRespBean != null) {
                                // 0 marks the device as belonging to no group.
                                deviceRespBean.setBelongGroupId(0L);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the ids passed in, not mGroupId; the Boolean reply is not checked.
     */
    @Override
    public void publishGroup(long homeId, long groupId, final IResultCallback callback) {
        mLightGroupBusiness.publishGoup(homeId, groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Deletes the device-to-group relation only; unlike removeLightingDevice, it changes no local
     * room or group state.
     */
    @Override
    public void removeDevice(String devId, final IResultCallback callback) {
        mLightRelationBusiness.deleteRelation(devId, BizParentTypeEnum.DEVICE, mGroupId, BizParentTypeEnum.GROUP,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });

    }

    /**
     * The server answers with the same room-to-devices map as a dismiss. parseDevMap applies it
     * locally before success is reported, and the map is not passed to the caller.
     */
    public void removeLightingDevice(String devId, final IResultCallback callback) {
        mLightRelationBusiness.deleteLightingRelation(devId, BizParentTypeEnum.DEVICE, mGroupId, BizParentTypeEnum.GROUP,
                new Business.ResultListener<Map>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Map data, String errorMessage) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Map data, String errorMessage) {
                        parseDevMap(data);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * The callback receives the string the server returns.
     */
    @Override
    public void updateGroupIcon(long groupId, long homeId, String iconUrl, final ITuyaResultCallback<String> callback) {
        mLightGroupBusiness.updateGroupIcon(groupId, homeId, iconUrl, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void updateGroupName(long groupId, long homeId, String name, final IResultCallback callback) {
        // The business call takes homeId before groupId, the reverse of this method's parameter
        // order.
        mLightGroupBusiness.updateGroupName(homeId, groupId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The implicit super() uses GroupModel's no-argument constructor, and mGroupId stays at -1 for
     * the relation and dismiss calls.
     */
    public LightGroupModel() {
        mGroupId = -1L;
        mLightGroupBusiness = new LightGroupBusiness();
        mLightRelationBusiness = new LightRelationBusiness();
    }
}
