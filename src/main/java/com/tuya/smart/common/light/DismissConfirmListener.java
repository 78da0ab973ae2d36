/*
 * Confirm handler for the dismiss dialog: on confirm it picks a group instance for the stored id
 * and sends the dismiss request, whose outcome goes to a DismissCallback holding this listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class DismissConfirmListener implements BooleanConfirmAndCancelListener {
    public final GroupDeleteHelper helper;
    public final long groupId;

    public DismissConfirmListener(GroupDeleteHelper helper, long groupId) {
        this.helper = helper;
        this.groupId = groupId;
    }

    @Override
    public boolean onConfirm(Object param) {
        // When no GroupBean is found for the id, the plain group instance is used.
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(this.groupId);
        // Group types 1 and 3 are dismissed through the SIG mesh group instance
        (groupBean != null
                ? groupBean.getType() != 1 && groupBean.getType() != 3
                        ? TuyaLightSdk.newGroupInstance(this.groupId)
                        : TuyaLightSdk.newSigMeshGroupInstance(this.groupId)
                : TuyaLightSdk.newGroupInstance(this.groupId))
                .lightingDismissGroup(new DismissCallback(this));
        return true;
    }

    @Override
    public boolean onCancel(Object param) {
        // Cancel sends no request.
        return true;
    }
}
