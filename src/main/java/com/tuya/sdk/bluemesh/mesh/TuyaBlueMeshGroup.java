// A cloud group of a BLE mesh: keeps its listener, answers member queries from the cached group.
package com.tuya.sdk.bluemesh.mesh;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one cloud group id. Member queries read the cached GroupBean for that id, and renames go
 * through a cloud group instance for the same id.
 */
public class TuyaBlueMeshGroup implements ITuyaBlueMeshGroup {
    public long mGroupId;
    /**
     * Only the two-argument constructor sets this, and none of the shown methods read it; it stays
     * null when a group is built from its id alone.
     */
    public String mGroupMeshId;
    /**
     * Holds at most one listener: registering replaces the earlier one, while unregistering and
     * onDestroy both clear it.
     */
    public IGroupListener mGroupListener;

    public TuyaBlueMeshGroup(long groupId) {
        this.mGroupId = groupId;
    }

    public TuyaBlueMeshGroup(String meshId, GroupBean groupBean) {
        this.mGroupMeshId = meshId;
        // A null bean leaves the id at 0, so later cache lookups and renames target group 0.
        this.mGroupId = groupBean == null ? 0 : groupBean.getId();
    }

    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        mGroupListener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        mGroupListener = null;
    }

    /** Node ids of the group's members as the cache knows them. */
    @Override
    public void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback) {
        // With no callback there is nowhere to report, so the cache is not read at all.
        if (callback == null) return;
        // A missing data instance is treated like a missing group and ends in error "11002".
        GroupBean bean = TuyaHomeSdk.getDataInstance() == null ? null : TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (bean == null) {
            callback.onError("11002", "group " + mGroupId + " not found");
            return;
        }
        callback.onSuccess(nodeIds(bean.getDeviceBeans()));
    }

    /**
     * TuyaBlueMeshLocalGroup shares this helper. List order is kept, while null devices and
     * devices with a null or empty node id are dropped. A null list gives an empty list, and nodes
     * "01", "" and null give ["01"].
     */
    static List<String> nodeIds(List<DeviceBean> devices) {
        List<String> ids = new ArrayList<>();
        if (devices != null) {
            for (DeviceBean d : devices) {
                if (d != null && !TextUtils.isEmpty(d.getNodeId())) ids.add(d.getNodeId());
            }
        }
        return ids;
    }

    /** The mesh group's name is its cloud group's name. */
    @Override
    public void renameGroup(String groupName, IResultCallback callback) {
        // The callback goes on unchanged, so the cloud rename's result reaches the caller
        // directly.
        TuyaHomeSdk.newGroupInstance(mGroupId).renameGroup(groupName, callback);
    }

    @Override
    public void onDestroy() {
        mGroupListener = null;
    }
}
