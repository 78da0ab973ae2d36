package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.home.model.ILightRoomKitModel;
import com.tuya.sdk.home.model.LightRoomKitModel;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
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

    public void onDestroy() {
        if (moveModel != null) {
            moveModel.onDestroy();
            moveModel = null;
        }
    }
}
