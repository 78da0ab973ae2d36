/*
 * Moves devices and groups into or out of one room, whose id is fixed at construction. Each
 * operation asks the relation business object to create or delete a device-to-room or
 * group-to-room link. On success, it mirrors the change in the shared home-relation cache and then
 * notifies the optional callback. When an item is added, its previous room, looked up through the
 * device plugin or the cache, is cleared first when one is found, so the item is not left listed
 * under its old room too. Failures pass the response's error code and message straight to the
 * callback.
 */
package com.tuya.sdk.home.model;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.business.LightHomeLibRelationBusiness;
import com.tuya.sdk.home.cache.LightTuyaHomeRelationCacheManager;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class LightRoomKitModel extends BaseModel implements ILightRoomKitModel {

    /**
     * This is the target room for every add and the only room that is cleared on every delete.
     */
    public final long mRoomId;
    public final LightHomeLibRelationBusiness mRelationBusiness;

    public LightRoomKitModel(long roomId) {

        super(TuyaSdk.getApplication());

        mRoomId = roomId;
        mRelationBusiness = new LightHomeLibRelationBusiness();
    }

    @Override
    public void addDevice(final String devId, final IResultCallback callback) {
        // The device's product category is looked up locally so that it can be sent with the
        // relation update.
        ILightTuyaDevicePlugin lightTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        // Stays empty when the plugin, the device or its product bean is missing. For example, an
        // unknown devId sends the category as an empty string.
        String category = "";
        if (lightTuyaDevicePlugin != null) {
            DeviceBean deviceBean = lightTuyaDevicePlugin.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null && deviceBean.getProductBean() != null)
                category = deviceBean.getProductBean().getCategory();
        }
        mRelationBusiness.updateRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, category, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The old room is read and cleared before mRoomId is added. Because of this order,
                // moving a device to the room it is already in still leaves it listed there.
                ILightTuyaDevicePlugin lightTuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                if (lightTuyaDevicePlugin != null) {
                    RoomBean devToRoomBean = lightTuyaDevicePlugin.getDataInstance().getDeviceRoomBean(devId);
                    if (devToRoomBean != null)
                        LightTuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(devToRoomBean.getRoomId(), devId);
                }
                LightTuyaHomeRelationCacheManager.getInstance().addDevToRoom(mRoomId, devId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void addGroup(final Long groupId, final IResultCallback callback) {
        // Groups are sent with an empty category and no order, unlike in addMoveGroupDevice.
        mRelationBusiness.updateRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, "", new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Unlike the device paths, the group's current room is read from the relation
                // cache rather than from the device plugin.
                RoomBean groupToRoomBean = LightTuyaHomeRelationCacheManager.getInstance().getRoomBeanByGroup(groupId);
                if (groupToRoomBean != null)
                    LightTuyaHomeRelationCacheManager.getInstance().removeGroupFromRoom(groupToRoomBean.getRoomId(), groupId);
                LightTuyaHomeRelationCacheManager.getInstance().addGroupToRoom(mRoomId, groupId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void addMoveGroupDevice(long id, int order, String category, IResultCallback callback) {
        // This is the same group-to-room update as addGroup, but it carries a display order and a
        // category supplied by the caller.
        mRelationBusiness.updateRelation(id, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, order, category, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // The previous room comes from the device plugin's data. With no plugin, the group
                // is only added to mRoomId, and any older cache entry is left in place.
                ILightTuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                if (tuyaDevicePlugin != null) {
                    RoomBean roomBean = tuyaDevicePlugin.getDataInstance().getGroupRoomBean(id);
                    if (roomBean != null) {
                        LightTuyaHomeRelationCacheManager.getInstance().removeGroupFromRoom(roomBean.getRoomId(), id);
                    }
                }
                LightTuyaHomeRelationCacheManager.getInstance().addGroupToRoom(mRoomId, id);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void addMoveDevice(final String devId, int order, String category, final IResultCallback callback) {
        // The order and category come from the caller rather than being looked up, whereas
        // addDevice looks up the category itself.
        mRelationBusiness.updateRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, order, category, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Uses the same clear-then-add order as addDevice, so the device ends up listed
                // under mRoomId.
                ILightTuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                if (tuyaDevicePlugin != null) {
                    RoomBean roomBean = tuyaDevicePlugin.getDataInstance().getDeviceRoomBean(devId);
                    if (roomBean != null) {
                        LightTuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(roomBean.getRoomId(), devId);
                    }
                }
                LightTuyaHomeRelationCacheManager.getInstance().addDevToRoom(mRoomId, devId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the relation business object that every operation here goes through.
        mRelationBusiness.onDestroy();
    }

    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        // Deletes only the link between this device and mRoomId. On success, only that room's
        // cache entry is touched.
        mRelationBusiness.deleteRelation(devId, BizParentTypeEnum.DEVICE, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                LightTuyaHomeRelationCacheManager.getInstance().removeDevFromRoom(mRoomId, devId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    @Override
    public void removeGroup(final Long groupId, final IResultCallback callback) {
        // This is the group counterpart of removeDevice. It removes the group from mRoomId only.
        mRelationBusiness.deleteRelation(groupId, BizParentTypeEnum.GROUP, mRoomId, BizParentTypeEnum.ROOM, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                LightTuyaHomeRelationCacheManager.getInstance().removeGroupFromRoom(mRoomId, groupId);
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }
}
