/*
 * A sig mesh device that hands light-group creation to a cloud mesh helper built from the same
 * mesh id. It checks that a group still exists before it multicasts data points. multicastDps
 * looks the group up by local id in the plugin's cached mesh group list. If the group is absent it
 * reports an error and stops; otherwise it delegates to the parent and then emits a group
 * data-point update event. onDestroy releases the parent first, then the helper.
 */
package com.tuya.sdk.sigmesh;

import android.text.TextUtils;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.event.GroupEventSender;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshDevice;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class LightTuyaSigMeshDevice extends TuyaSigMeshDevice implements ILightTuyaBlueMeshDevice {

    public final ILightTuyaBlueMesh mTuyaLightBlueMesh;
    public final String mMeshId;
    public static final String TAG = "LightTuyaSigMeshDevice";

    public LightTuyaSigMeshDevice(String meshId) {
        super(meshId);
        this.mMeshId = meshId;
        mTuyaLightBlueMesh = new LightTuyaCloudBlueMeshDevice(meshId);
    }

    @Override
    public void addLightGroup(long groupAddress, String groupName, String categoryId, String deviceId, IAddGroupCallback callback) {
        mTuyaLightBlueMesh.addLightGroup(groupAddress, groupName, categoryId, deviceId, callback);
    }

    /**
     * Scans the list linearly, matching on the bean's local id rather than its id, and returns
     * null when no group matches.
     */
    private GroupBean getGroupBean(String groupId) {
        List<GroupBean> mGroupList = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getMeshGroupList(mMeshId);
        for (GroupBean groupBean : mGroupList) {
            if (TextUtils.equals(groupId, groupBean.getLocalId())) {
                return groupBean;
            }
        }
        return null;
    }

    @Override
    public void multicastDps(String groupId, String devId, String dpsValue, IResultCallback callback) {

        GroupBean groupBean = getGroupBean(groupId);
        if (groupBean == null) {
            if (callback != null) {
                callback.onError("11002", "group is remove");
            }
            return;
        }

        // The update event is posted as soon as the parent call returns, keyed by the bean's id
        // rather than the local id passed in.
        super.multicastDps(groupId, devId, dpsValue, callback);

        GroupEventSender.groupDpUpdate(groupBean.getId(), dpsValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTuyaLightBlueMesh != null) {
            mTuyaLightBlueMesh.onDestroy();
        }

    }
}
