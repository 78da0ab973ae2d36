// A group of a BLE mesh known by its local id (and vendor id) before or without a cloud group:
// keeps its listener and answers member queries from the mesh's cached groups.
package com.tuya.sdk.bluemesh.mesh;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Serves the same interface as TuyaBlueMeshGroup, but is keyed by local id within one mesh. Each
 * operation looks the group up again in the mesh's cached list, so a cloud group that appears
 * after construction is still found later.
 */
public class TuyaBlueMeshLocalGroup implements ITuyaBlueMeshGroup {
    public final String mGroupLocalId;
    public final String mGroupMeshId;
    /**
     * Stored here, but none of the shown methods read it.
     */
    public final String mGroupVendorId;
    /**
     * Holds one listener at a time: registering replaces it, while unregistering and onDestroy
     * clear it.
     */
    public IGroupListener mGroupListener;

    public TuyaBlueMeshLocalGroup(String localId, String meshId, String vendorId) {
        this.mGroupLocalId = localId;
        this.mGroupMeshId = meshId;
        this.mGroupVendorId = vendorId;
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        mGroupListener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        mGroupListener = null;
    }

    /**
     * Scans the mesh's list in order and returns the first group whose local id equals
     * mGroupLocalId. When duplicates exist, the earliest one wins. Through TextUtils.equals, a
     * null local id matches a group whose local id is null. It returns null when the data instance
     * or the list is missing, or when nothing matches.
     */
    protected GroupBean findGroup() {
        List<GroupBean> groups = TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getMeshGroupList(mGroupMeshId);
        if (groups == null) return null;
        for (GroupBean g : groups) {
            if (g != null && TextUtils.equals(mGroupLocalId, g.getLocalId())) return g;
        }
        return null;
    }

    @Override
    public void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback) {
        // With no callback, the lookup is skipped.
        if (callback == null) return;
        GroupBean bean = findGroup();
        if (bean == null) {
            callback.onError("11002", "group " + mGroupLocalId + " not found in mesh " + mGroupMeshId);
            return;
        }
        // Reusing TuyaBlueMeshGroup.nodeIds makes both group kinds filter members the same way.
        callback.onSuccess(TuyaBlueMeshGroup.nodeIds(bean.getDeviceBeans()));
    }

    /** Renames the cloud group that holds this local id in the mesh. */
    @Override
    public void renameGroup(String groupName, IResultCallback callback) {
        // A rename needs the cloud id, which only the matched bean carries. When no bean matches,
        // nothing is sent, and the error is lost if the callback is null.
        GroupBean bean = findGroup();
        if (bean == null) {
            if (callback != null) callback.onError("11002", "group " + mGroupLocalId + " not found in mesh " + mGroupMeshId);
            return;
        }
        TuyaHomeSdk.newGroupInstance(bean.getId()).renameGroup(groupName, callback);
    }

    @Override
    public void onDestroy() {
        mGroupListener = null;
    }
}
