/*
 * Handles the second confirm dialog for deleting a sent share. On confirm, it has the wrapped
 * listener's presenter disable sharing of that listener's device. Cancel does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class DeleteSentConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final DeleteSentShareListener deleteSentShareListener;

    public DeleteSentConfirmListener(DeleteSentShareListener deleteSentShareListener) {
        this.deleteSentShareListener = deleteSentShareListener;
    }

    @Override
    public void onConfirmClick() {
        deleteSentShareListener.presenter.disableDeviceShare(deleteSentShareListener.cloudDeviceInfoBean);
    }

    @Override
    public void onCancelClick() {

    }
}
