// The member list of a SIG mesh group, opened from the group's more screen (MeshGroupPresenter): the same
// screen as the mesh group's member list (MeshGroupListActivity), opened under its own name with the group's id,
// whose members change through the SIG mesh group (MeshGroupDevicePresenter).
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

public class SigMeshGroupListActivity extends MeshGroupListActivity {

    /** Edits the group's members: the group's local id in the mesh and the vendor ids (category) that may join. */
    public static void startEdit(Context context, String productId, String meshId, long groupId, String category) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        Intent intent = new Intent(context, SigMeshGroupListActivity.class)
                .putExtra("extra_local_group_id", group == null ? null : group.getLocalId())
                .putExtra("extra_group_id", groupId)
                .putExtra("meshId", meshId)
                .putExtra("extra_vendor_id", category)
                .putExtra("productId", productId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
