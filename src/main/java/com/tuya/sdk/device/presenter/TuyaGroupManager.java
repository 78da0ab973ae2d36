package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.model.LightGroupModel;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

/**
 * Base handle of one device group. Adding a device, renaming and dismissing go to the cloud
 * through LightGroupModel; the group listener is kept here and called through the dispatch
 * methods. Sending data points to a group and replacing its device list have no request in this
 * project and answer onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaGroupManager {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public final long mBaseGroupId;
    private IGroupListener groupListener;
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

    public void publishDps(String dps, IResultCallback callback) {
        notSupported(callback, "publishDps");
    }

    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        notSupported(callback, "publishDps");
    }

    public void publishDpCodes(Map<String, Object> dps, IResultCallback callback) {
        notSupported(callback, "publishDpCodes");
    }

    public void updateDeviceList(List<String> devIds, IResultCallback callback) {
        notSupported(callback, "updateDeviceList");
    }

    public void registerGroupListener(IGroupListener listener) {
        this.groupListener = listener;
    }

    public void unRegisterGroupListener() {
        this.groupListener = null;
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

    public synchronized void onDestroy() {
        groupListener = null;
        if (baseModel != null) {
            baseModel.onDestroy();
            baseModel = null;
        }
    }

    private static void notSupported(IResultCallback callback, String what) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
