/*
 * Binds room and lighting-group operations to one home id that is fixed at construction. Room
 * creation and removal go through a room business object, and its listener results are forwarded
 * to the caller's callback. On success, the shared home-relation cache is updated so that later
 * lookups see the change. Group operations are delegated to a group model obtained from a plugin
 * service at construction, and that model may be absent. onDestroy releases the business object
 * and, when present, the group model.
 */
package com.tuya.sdk.home.model;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.RoomResponseBean;
import com.tuya.sdk.home.business.LightRoomKitBusiness;
import com.tuya.sdk.home.cache.LightTuyaHomeRelationCacheManager;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ILightTuyaGroupModel;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.api.ILightTuyaGroupPlugin;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class LightHomeKitModel extends BaseModel implements ILightHomeKitModel {

    public static final String TAG = "LightHomeKitModel";

    /**
     * This is the home that addRoom creates rooms in and keys its cache update by. It is also sent
     * with every group-member query.
     */
    public final long mHomeId;
    public final LightRoomKitBusiness mLightRoomKitBusiness;
    /**
     * Stays null when the group plugin service is not found. onDestroy checks for null before
     * releasing it.
     */
    public ILightTuyaGroupModel groupModel;

    public LightHomeKitModel(long homeId) {

        super(TuyaSdk.getApplication());

        mHomeId = homeId;
        mLightRoomKitBusiness = new LightRoomKitBusiness();
        // PluginManager.service may return null. In that case the room methods are unaffected, but
        // no group model is created.
        ILightTuyaGroupPlugin groupPlugin = PluginManager.service(ILightTuyaGroupPlugin.class);
        if (groupPlugin != null)
            groupModel = groupPlugin.newGroupModelInstance();
    }

    @Override
    public void addRoom(String roomName, final ITuyaRoomResultCallback callback) {
        // The same bean is sent to the server, completed from the response and handed back. The
        // caller therefore receives the same instance that goes into the cache.
        final RoomBean bean = new RoomBean();
        bean.setName(roomName);
        mLightRoomKitBusiness.createRoom(bean, mHomeId, new Business.ResultListener<RoomResponseBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, RoomResponseBean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RoomResponseBean bizResult, String apiName) {
                // The room id, the display order and the cache entry are only filled in when a
                // callback was supplied.
                if (callback != null) {
                    bean.setRoomId(bizResult.getId());
                    bean.setDisplayOrder(bizResult.getDisplayOrder());
                    LightTuyaHomeRelationCacheManager.getInstance().addRoomToHome(mHomeId, bean);
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void removeRoom(final long roomId, final IResultCallback callback) {
        mLightRoomKitBusiness.removeRoom(roomId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The cache entry is dropped even when no callback is given, and this happens
                // before the caller is told of success.
                LightTuyaHomeRelationCacheManager.getInstance().removeRoom(roomId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    /**
     * This method is not part of the interface. It forwards every argument unchanged to the group
     * model and answers through that model's callback.
     */
    public void createEmptyLightGroup(long ownerId, long transferId, int type, String gwId, String meshId, String productId, String name, ITuyaResultCallback<GroupRespBean> callback) {
        groupModel.createEmptyLightGroup(ownerId, transferId, type, gwId, meshId, productId, name, callback);
    }


    @Override
    public void getLightingGroupDeviceList(long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // Adds this model's home id, which the caller does not supply, to the group-model request.
        groupModel.getLightingGroupDeviceList(mHomeId, groupId, callback);
    }



    @Override
    public void onDestroy() {

        mLightRoomKitBusiness.onDestroy();
        // This null check matches the constructor's optional plugin lookup.
        if (groupModel != null)
            groupModel.onDestroy();
    }
}
