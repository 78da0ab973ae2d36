// Route handler of "meshGroupEdit" (the manage answer to a mesh group without devices, GroupDealHandler): the
// member list of the group in the extras "groupId", "productId", "meshId" and "vendorId", the SIG one for a SIG
// mesh (the test that MeshGroupPresenter.editGroupDevices makes).
package com.tuya.smart.bluemesh;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.activity.SigMeshGroupListActivity;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

public class BlueMeshApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        String meshId = extraParams.getString("meshId");
        if (TuyaLightSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
            SigMeshGroupListActivity.startEdit(context, extraParams.getString("productId"), meshId,
                    extraParams.getLong("groupId"), extraParams.getString("vendorId"));
        } else {
            MeshGroupListActivity.startEdit(context, extraParams.getString("productId"), meshId,
                    extraParams.getLong("groupId"), extraParams.getString("vendorId"));
        }
    }
}
