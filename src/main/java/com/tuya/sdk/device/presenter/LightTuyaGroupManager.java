/*
 * Manages one lighting group: most calls go straight to a LightGroupModel built for the same group
 * id. Dismissing the group and removing a lighting device also update plugin state around the
 * model call. The GroupBean is read from the home data manager once in the constructor, and
 * nothing here updates it afterwards.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.model.LightGroupModel;
import com.tuya.sdk.home.presenter.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightTuyaGroupManager extends TuyaGroupManager implements ILightTuyaGroup {

    public long mGroupId;

    public final LightGroupModel mLightGroupModel;

    public GroupBean mGroupBean;

    /**
     * The parent, the model and mGroupId all get the same groupId; mGroupBean can be null, which
     * lightingDismissGroup checks for.
     */
    public LightTuyaGroupManager(long groupId) {
        super(groupId);
        mLightGroupModel = new LightGroupModel(groupId);
        mGroupId = groupId;
        mGroupBean = TuyaHomeDataManager.getInstance().getGroupBean(groupId);
    }

    @Override
    public void addLightingDevice(String devId, IResultCallback callback) {
        mLightGroupModel.addLightingGroupDevice(devId, callback);
    }

    @Override
    public void getIconList(long homeId, ITuyaResultCallback<ArrayList<GroupIcon>> callback) {
        mLightGroupModel.getIconList(homeId, callback);
    }

    /**
     * For a type 2 group with member ids, asks the device plugin's zigbee group instance to delete
     * those devices from the sub-group named by the group's local id, with no callback. The
     * model's dismiss then runs right away without waiting for that delete.
     */
    @Override
    public void lightingDismissGroup(ITuyaResultCallback<Map> callback) {
        //如果是zigbee分组,需要先将子设备从网关子组中删除
        if (mGroupBean != null && mGroupBean.getType() == 2) {
            ITuyaDevicePlugin devicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
            if (devicePlugin != null) {
                String meshId = mGroupBean.getMeshId();
                List<String> devIds = mGroupBean.getDevIds();
                String subGroupId = mGroupBean.getLocalId();
                // A null or empty member list skips the sub-group delete, but the dismiss below
                // still runs.
                if (devIds != null && devIds.size() > 0) {
                    devicePlugin.newZigbeeGroupInstance(mGroupId)
                            .delDeviceToGroup(meshId, devIds, subGroupId, null);
                }
            }
        }

        mLightGroupModel.lightingDismissGroup(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLightGroupModel.onDestroy();
    }

    @Override
    public void publishGroup(long groupId, long dpId, IResultCallback callback) {
        mLightGroupModel.publishGroup(groupId, dpId, callback);
    }

    /**
     * Unlike removeLightingDevice, this only calls the model and leaves home-plugin relations and
     * the device's belong-group id as they were.
     */
    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        mLightGroupModel.removeDevice(devId, callback);
    }

    /**
     * Only after the model reports success does this drop the device-to-group relation and set the
     * device's belong-group id to 0, then report success. On error no local state changes.
     */
    @Override
    public void removeLightingDevice(final String devId, final IResultCallback callback) {
        mLightGroupModel.removeLightingDevice(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
                if (homePlugin != null) {
                    homePlugin.getRelationInstance().removeDevFromGroup(mGroupId, devId);
                }
                ILightTuyaDevicePlugin devicePlugin = PluginManager.service(ILightTuyaDevicePlugin.class);
                if (devicePlugin != null) {
                    DeviceRespBean deviceRespBean = devicePlugin.getDataInstance().getDevRespBean(devId);
                    if (deviceRespBean != null) {
                        deviceRespBean.setBelongGroupId(0L);
                    }
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateGroupIcon(long groupId, long homeId, String pic, ITuyaResultCallback<String> callback) {
        mLightGroupModel.updateGroupIcon(groupId, homeId, pic, callback);
    }

    @Override
    public void updateGroupName(long groupId, long gwId, String name, IResultCallback callback) {
        mLightGroupModel.updateGroupName(groupId, gwId, name, callback);
    }
}
