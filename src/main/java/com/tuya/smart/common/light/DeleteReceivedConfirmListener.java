/*
 * Handles the second confirm dialog for deleting a received share. On confirm, it asks the
 * presenter held by the wrapped DeleteReceivedShareListener to remove that listener's device.
 * Cancel does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class DeleteReceivedConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final DeleteReceivedShareListener deleteReceivedShareListener;

    public DeleteReceivedConfirmListener(DeleteReceivedShareListener deleteReceivedShareListener) {
        this.deleteReceivedShareListener = deleteReceivedShareListener;
    }

    @Override
    public void onConfirmClick() {
        // Both the presenter and the device row come from the first-step listener, so this class
        // keeps no state of its own.
        deleteReceivedShareListener.presenter.removeReceivedDevice(deleteReceivedShareListener.cloudDeviceInfoBean);
    }

    @Override
    public void onCancelClick() {

    }
}
