package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.model.ILightRoomKitModel;
import com.tuya.sdk.home.model.LightRoomKitModel;
import com.tuya.sdk.home.cache.LightTuyaHomeRelationCacheManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle on one room. Moving a list of devices and groups into the room adds each one to the
 * room in the cloud, one after the other, and then moves them in the home relation cache.
 */
public class TuyaHomeRoom {

    public final long mRoomId;
    private ILightRoomKitModel moveModel;

    public TuyaHomeRoom(long roomId) {
        this.mRoomId = roomId;
    }

    public long getRoomId() {
        return mRoomId;
    }

    /**
     * Adds every entry (type GROUP or DEVICE of TuyaHomeRelationCacheManager.HomeDataType) to this
     * room. The first failure stops the run and is passed on; entries of other types are skipped.
     */
    public void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
        if (moveModel == null) {
            moveModel = new LightRoomKitModel(mRoomId);
        }
        List<DeviceAndGroupInRoomBean> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        moveNext(items, 0, callback);
    }

    private void moveNext(final List<DeviceAndGroupInRoomBean> items, final int index, final IResultCallback callback) {
        if (index >= items.size()) {
            TuyaHomeRelationCacheManager.getInstance().replaceDevGroupToRoom(items, mRoomId);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        DeviceAndGroupInRoomBean item = items.get(index);
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                moveNext(items, index + 1, callback);
            }
        };
        if (item.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
            moveModel.addGroup(Long.parseLong(item.getId()), next);
        } else if (item.getType() == TuyaHomeRelationCacheManager.HomeDataType.DEVICE.getType()) {
            moveModel.addDevice(item.getId(), next);
        } else {
            moveNext(items, index + 1, callback);
        }
    }

    /** Room rename request; the room id goes under areaId as in tuya.m.light.area.dismiss. */
    public static final String TUYA_ROOM_UPDATE = "tuya.m.light.area.update";

    /**
     * Sends the new name of this room; on success the cached RoomBean of this room (if any) gets
     * the name too.
     */
    public void updateRoom(final String name, final IResultCallback callback) {
        TuyaApiParams params = new ApiParams(TUYA_ROOM_UPDATE, "1.0");
        params.putPostData("areaId", mRoomId);
        params.putPostData("name", name);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                RoomBean roomBean = LightTuyaHomeRelationCacheManager.getInstance().getRoomBeanByRoomId(mRoomId);
                if (roomBean != null) {
                    roomBean.setName(name);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        if (moveModel != null) {
            moveModel.onDestroy();
            moveModel = null;
        }
    }
}
