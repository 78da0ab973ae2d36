/*
 * Loads single devices and groups from the network and merges in room id and display order from a
 * second area-info request. It adds schemas and standard-product flags to the product cache for
 * any product not yet cached, then returns beans read back from the shared device and group
 * caches. Requests chain through nested result listeners: getDevice or getSubDev goes to getDev,
 * then getSchemaBean and returnDevsData; getGroup goes to getGroupSchemaBean, returnGroupData and
 * queryGroupDeviceList. Each step starts only from the previous step's success callback, and a
 * failed request ends the chain with onError instead. The four business objects are created per
 * instance and released together in onDestroy.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.bean.StandardProduct;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.sdk.device.business.GroupBusiness;
import com.tuya.sdk.device.business.LightExtraBusiness;
import com.tuya.sdk.device.business.LightGroupBusiness;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.ExtraInfo;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightTuyaDataCacheManager extends TuyaDataCacheManager {

    public static final String TAG = "LightTuyaDataCacheManager";

    /**
     * Each business object is a separate instance owned by this manager; onDestroy releases all
     * four after the parent's own cleanup.
     */
    public LightGroupBusiness mLightGroupBusiness = new LightGroupBusiness();

    public GroupBusiness mGroupBusiness = new GroupBusiness();

    public DeviceBusiness mDeviceBusiness = new DeviceBusiness();

    public LightExtraBusiness mLightExtraBusiness = new LightExtraBusiness();

    /**
     * Loads one device and then its area info, copying room id and display order from the
     * ExtraInfo keyed by devId onto the bean. The bean is still passed to onSuccess when no entry
     * for devId comes back, keeping whatever room the device request gave it.
     */
    private void getDev(final String devId, final Business.ResultListener<DeviceRespBean> callback) {
        mDeviceBusiness.getDevice(devId, new Business.ResultListener<DeviceRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceRespBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse, bizResult, apiName);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final DeviceRespBean deviceRespBean, String apiName) {
                // The area request is sent the id from the server reply, while the lookup below
                // uses the devId the caller asked for.
                List<String> devIds = new ArrayList<>();
                devIds.add(deviceRespBean.getDevId());
                mLightExtraBusiness.getAreaInfo(BizParentTypeEnum.DEVICE, devIds, new Business.ResultListener<Map<String, ExtraInfo>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Map<String, ExtraInfo> bizResult, String apiName) {
                        if (callback != null) {
                            // A failed area lookup is reported as a failure carrying the device
                            // bean already loaded, not the area result.
                            callback.onFailure(businessResponse, deviceRespBean, apiName);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Map<String, ExtraInfo> extraInfoMap, String apiName) {
                        // The size check stops an empty map before any lookup; for example a map
                        // holding devId with an ExtraInfo of id 5 sets roomId to 5.
                        if (extraInfoMap.size() != 0 && extraInfoMap.get(devId) != null) {
                            deviceRespBean.setRoomId(extraInfoMap.get(devId).getId());
                            deviceRespBean.setDisplayOrder(extraInfoMap.get(devId).getDisplayOrder());
                        }
                        callback.onSuccess(businessResponse, deviceRespBean, apiName);
                    }
                });
            }
        });
    }

    /**
     * Stores the response beans in the shared device cache first and then reads each back by id,
     * so the caller gets the cache's DeviceBean objects in input order. Whatever the cache returns
     * for an id, null included, goes into the list unchanged.
     */
    private void returnDevsData(List<DeviceRespBean> deviceRespBeans, ITuyaDataCallback<List<DeviceBean>> tuyaDataCallback) {
        TuyaDevListCacheManager.getInstance().addDevList(deviceRespBeans);
        List<DeviceBean> deviceBeanList = new ArrayList<>();
        for (DeviceRespBean deviceRespBean : deviceRespBeans) {
            deviceBeanList.add(TuyaDevListCacheManager.getInstance().getDev(deviceRespBean.getDevId()));
        }
        if (tuyaDataCallback != null) {
            tuyaDataCallback.onSuccess(deviceBeanList);
        }
    }

    /**
     * Same cache-then-read-back pattern as returnDevsData, keyed by group id; getGroup uses only
     * the first element of this list.
     */
    private void returnGroupData(List<GroupRespBean> groupRespBeans, ITuyaDataCallback<List<GroupBean>> tuyaDataCallback) {
        TuyaGroupCache.getInstance().addGroupList(groupRespBeans);
        List<GroupBean> groupBeans = new ArrayList<>();
        for (GroupRespBean groupRespBean : groupRespBeans) {
            groupBeans.add(TuyaGroupCache.getInstance().getGroupBean(groupRespBean.getId()));
        }
        if (tuyaDataCallback != null) {
            tuyaDataCallback.onSuccess(groupBeans);
        }
    }

    /**
     * The cached device is used only to pick a route: a bean with both a node id and a mesh id is
     * loaded through getSubDev, while no cached bean, or one missing either value, is fetched by
     * id through getDev.
     */
    @Override
    public void getDevice(final String devId, final ITuyaDataCallback<DeviceBean> callback) {
        DeviceBean deviceBean = TuyaDevListCacheManager.getInstance().getDev(devId);
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getNodeId()) && !TextUtils.isEmpty(deviceBean.getMeshId())) {
            getSubDev(deviceBean.getMeshId(), devId, callback);
            return;
        }
        getDev(devId, new Business.ResultListener<DeviceRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceRespBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final DeviceRespBean deviceRespBean, String apiName) {
                // A null bean on success ends the call without invoking the callback.
                if (deviceRespBean != null) {
                    // The businessResponse here is the area-info reply that getDev passes on, so
                    // its timestamp is the one stored on the bean.
                    deviceRespBean.setResptime(businessResponse.getT());
                    getSchemaBean(deviceRespBean, callback);
                }
            }
        });
    }

    /**
     * Loads the group, attaches room id and display order from area info, caches it with its
     * product schema, and resolves member devices through queryGroupDeviceList before the caller
     * sees success.
     */
    @Override
    public void getGroup(final Long groupId, final ITuyaDataCallback<GroupBean> callback) {
        mGroupBusiness.getGroupInfo(groupId, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupRespBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final GroupRespBean groupRespBean, String apiName) {
                List<String> devIds = new ArrayList<>();
                // Area info is keyed by strings, so the numeric group id goes through
                // String.valueOf both for the request and for the lookup in its result.
                devIds.add(String.valueOf(groupRespBean.getId()));
                mLightExtraBusiness.getAreaInfo(BizParentTypeEnum.GROUP, devIds, new Business.ResultListener<Map<String, ExtraInfo>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Map<String, ExtraInfo> bizResult, String apiName) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Map<String, ExtraInfo> extraInfoMap, String apiName) {
                        ExtraInfo extraInfo = extraInfoMap.get(String.valueOf(groupRespBean.getId()));
                        if (extraInfo != null) {
                            groupRespBean.setRoomId(extraInfo.getId());
                            groupRespBean.setDisplayOrder(extraInfo.getDisplayOrder());
                        }
                        List<GroupRespBean> groupRespBeans = new ArrayList<>();
                        // The response time stored is that of the area-info reply, not of the
                        // group request.
                        groupRespBean.setResptime(businessResponse.getT());
                        groupRespBeans.add(groupRespBean);
                        getGroupSchemaBean(groupRespBeans, new ITuyaDataCallback<List<GroupBean>>() {
                            @Override
                            public void onSuccess(List<GroupBean> result) {
                                // Success needs a non-empty list with a non-null first entry; an
                                // empty list or a null first bean both become the error pair
                                // "group", "group is null".
                                if (callback != null && result.size() > 0) {
                                    if (result.get(0) == null) {
                                        callback.onError("group", "group is null");
                                    } else {
                                        queryGroupDeviceList(result.get(0), callback);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError("group", "group is null");
                                    }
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
                });
            }
        });
    }

    /**
     * Collects product ids of the given groups that the product cache lacks. With none missing,
     * the groups are returned from the cache at once; otherwise schemas and then the
     * standard-product list are fetched, and both must succeed before anything is cached. A
     * product id shared by several uncached groups appears in the request list once per group.
     */
    @Override
    public void getGroupSchemaBean(final List<GroupRespBean> groupRespBeans, final ITuyaDataCallback<List<GroupBean>> tuyaDataCallback) {
        final List<String> productIds = new ArrayList<>();
        for (GroupRespBean groupRespBean : groupRespBeans) {
            if (TuyaProductCacheManager.getInstance().getProductBean(groupRespBean.getProductId()) == null) {
                productIds.add(groupRespBean.getProductId());
            }
        }
        if (productIds.isEmpty()) {
            returnGroupData(groupRespBeans, tuyaDataCallback);
            return;
        }
        // If the standard-product request fails, the schemas already fetched are dropped without
        // being cached and the error goes to the caller.
        mDeviceBusiness.getSchema(productIds, new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductBean> bizResult, String apiName) {
                if (tuyaDataCallback != null) {
                    tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final ArrayList<ProductBean> bizResult, String apiName) {
                mLightExtraBusiness.getStandardProductList(productIds, new Business.ResultListener<ArrayList<StandardProduct>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<StandardProduct> bizResult, String apiName) {
                        if (tuyaDataCallback != null) {
                            tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<StandardProduct> standProductList, String apiName) {
                        // Compares every schema with every standard product by product id and
                        // copies the light-standard flag, product type and supported join-group
                        // product ids onto each match; schemas with no match are left unchanged.
                        for (ProductBean productBean : bizResult) {
                            for (StandardProduct standardProduct : standProductList) {
                                if (productBean.getId().equals(standardProduct.getProductId())) {
                                    productBean.setLightStandard(standardProduct.isLightStandard());
                                    productBean.setProductType(standardProduct.getProductType());
                                    productBean.setSupportJoinGroupProductIds(standardProduct.getSupportJoinGroupProductIds());
                                }
                            }
                        }
                        TuyaProductCacheManager.getInstance().addProduct(bizResult);
                        returnGroupData(groupRespBeans, tuyaDataCallback);
                    }
                });
            }
        });
    }

    /**
     * Device counterpart of getGroupSchemaBean with the same two-request flow, ending in
     * returnDevsData instead of returnGroupData.
     */
    @Override
    public void getSchemaBean(final List<DeviceRespBean> deviceRespBeans, final ITuyaDataCallback<List<DeviceBean>> tuyaDataCallback) {
        final List<String> productIds = new ArrayList<>();
        for (DeviceRespBean deviceRespBean : deviceRespBeans) {
            if (TuyaProductCacheManager.getInstance().getProductBean(deviceRespBean.getProductId()) == null) {
                productIds.add(deviceRespBean.getProductId());
            }
        }
        if (productIds.isEmpty()) {
            returnDevsData(deviceRespBeans, tuyaDataCallback);
            return;
        }

        mDeviceBusiness.getSchema(productIds, new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductBean> bizResult, String apiName) {
                if (tuyaDataCallback != null) {
                    tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final ArrayList<ProductBean> bizResult, String apiName) {
                mLightExtraBusiness.getStandardProductList(productIds, new Business.ResultListener<ArrayList<StandardProduct>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<StandardProduct> bizResult, String apiName) {
                        if (tuyaDataCallback != null) {
                            tuyaDataCallback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<StandardProduct> standProductList, String apiName) {
                        for (ProductBean productBean : bizResult) {
                            for (StandardProduct standardProduct : standProductList) {
                                if (productBean.getId().equals(standardProduct.getProductId())) {
                                    productBean.setLightStandard(standardProduct.isLightStandard());
                                    productBean.setProductType(standardProduct.getProductType());
                                    productBean.setSupportJoinGroupProductIds(standardProduct.getSupportJoinGroupProductIds());
                                }
                            }
                        }
                        TuyaProductCacheManager.getInstance().addProduct(bizResult);
                        returnDevsData(deviceRespBeans, tuyaDataCallback);
                    }
                });
            }
        });
    }

    /**
     * Loads a device as a sub-device of the given mesh, falling back to the plain getDev lookup
     * when the reply's devId is empty. On both paths the caller's mesh id and a response timestamp
     * are set on the bean before schema lookup and caching.
     */
    @Override
    public void getSubDev(final String meshId, final String devId, final ITuyaDataCallback<DeviceBean> callback) {
        mDeviceBusiness.getSubDev(meshId, devId, new Business.ResultListener<DeviceRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceRespBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final DeviceRespBean deviceRespBean, String apiName) {
                // The fallback is chosen only on an empty devId in the reply and uses the caller's
                // devId for the new request.
                if (TextUtils.isEmpty(deviceRespBean.getDevId())) {
                    getDev(devId, new Business.ResultListener<DeviceRespBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, DeviceRespBean bizResult, String apiName) {
                            if (callback != null) {
                                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, final DeviceRespBean deviceRespBean, String apiName) {
                            if (deviceRespBean != null) {
                                // The mesh id is set on the fallback bean too, so the cached
                                // device keeps the mesh the caller asked about.
                                deviceRespBean.setMeshId(meshId);
                                deviceRespBean.setResptime(businessResponse.getT());
                                getSchemaBean(deviceRespBean, callback);
                            }
                        }
                    });
                } else {
                    deviceRespBean.setMeshId(meshId);
                    // On this path the timestamp comes from the sub-device reply itself.
                    deviceRespBean.setResptime(businessResponse.getT());
                    getSchemaBean(deviceRespBean, callback);
                }
            }
        });
    }

    /**
     * Releases the parent's resources first, then each business object this instance created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLightGroupBusiness.onDestroy();
        mGroupBusiness.onDestroy();
        mDeviceBusiness.onDestroy();
        mLightExtraBusiness.onDestroy();
    }

    /**
     * Fetches the group's member devices by group type, records membership through the lighting
     * home plugin, then calls onSuccess with the same GroupBean. Types 0 and 1 use the lighting
     * group query; type 2 uses queryZigbeeDevicesByProductId with the group's product and mesh
     * ids.
     */
    @Override
    public void queryGroupDeviceList(GroupBean groupBean, final ITuyaDataCallback callback) {
        if (0 == groupBean.getType() || 1 == groupBean.getType()) {
            mLightGroupBusiness.lightingQueryGroupDevice(-1L, groupBean.getId(), new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> bizResult, String apiName) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupRespBeans, String apiName) {
                    // With a null callback this whole block is skipped, so no home, room or group
                    // relations are recorded either.
                    if (callback != null) {
                        ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                        ILightTuyaDevicePlugin devicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                        if (homePlugin != null) {
                            if (!TextUtils.isEmpty(groupBean.getOwnerId())) {
                                try {
                                    // An owner id that does not parse as a long throws; the
                                    // exception is caught and printed, only the home link is
                                    // skipped, and the room link below still runs.
                                    long ownerIdToLong = Long.parseLong(groupBean.getOwnerId());
                                    homePlugin.getRelationInstance().addGroupToHome(ownerIdToLong, groupBean.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            homePlugin.getRelationInstance().addGroupToRoom(groupBean.getRoomId(), groupBean.getId());
                        }

                        for (GroupDeviceRespBean groupDeviceRespBean : groupRespBeans) {
                            // Only entries flagged checked count as members; each gets the group
                            // id set on its cached DeviceRespBean when the device plugin has one,
                            // plus a device-to-group relation.
                            if (homePlugin != null && groupDeviceRespBean.isChecked()) {
                                if (devicePlugin != null) {
                                    DeviceRespBean deviceRespBean = devicePlugin.getDataInstance().getDevRespBean(groupDeviceRespBean.getDevId());
                                    if (deviceRespBean != null) {
                                        deviceRespBean.setBelongGroupId(groupBean.getId());
                                    }
                                }
                                homePlugin.getRelationInstance().addDevToGroup(groupBean.getId(), groupDeviceRespBean.getDevId());
                            }
                        }
                        callback.onSuccess(groupBean);
                    }
                }
            });
        } else if (2 == groupBean.getType()) {
            mGroupBusiness.queryZigbeeDevicesByProductId(-1L, groupBean.getId(), groupBean.getProductId(), groupBean.getMeshId(), new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> bizResult, String apiName) {
                    if (callback != null) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupDeviceRespBean> groupRespBeans, String apiName) {
                    // Unlike the type 0 and 1 branch, this one records only device-to-group
                    // relations: no home or room links and no belong-group id on device beans.
                    if (callback != null) {
                        ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                        for (GroupDeviceRespBean groupDeviceRespBean : groupRespBeans) {
                            if (homePlugin != null && groupDeviceRespBean.isChecked()) {
                                homePlugin.getRelationInstance().addDevToGroup(groupBean.getId(), groupDeviceRespBean.getDevId());
                            }
                        }
                        callback.onSuccess(groupBean);
                    }
                }
            });
        } else {
            // Any type other than 0, 1 or 2 fetches nothing and reports the group as it is.
            callback.onSuccess(groupBean);
        }
    }
}
