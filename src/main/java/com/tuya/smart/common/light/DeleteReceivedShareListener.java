/*
 * Handles the first confirm dialog for deleting a received share. Confirming opens a second
 * confirm/cancel dialog with the delete tip text. That dialog's DeleteReceivedConfirmListener
 * reads this object's presenter and device bean to do the removal, so both fields must stay set.
 * Cancel does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public class DeleteReceivedShareListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final DeviceSharePresenter presenter;
    public final SharedDevicesInfoBean cloudDeviceInfoBean;

    public DeleteReceivedShareListener(DeviceSharePresenter presenter, SharedDevicesInfoBean cloudDeviceInfoBean) {
        this.presenter = presenter;
        this.cloudDeviceInfoBean = cloudDeviceInfoBean;
    }

    @Override
    public void onConfirmClick() {
        // Passing this object lets the second-step listener reach the same presenter and row.
        FamilyDialogUtils.showConfirmAndCancelDialog(presenter.getActivity(),
                presenter.getActivity().getString(R.string.ty_simple_confirm_title),
                presenter.getActivity().getString(com.tuya.smart.sharedevice.R.string.personal_device_receive_share_delete_tips),
                new DeleteReceivedConfirmListener(this));
    }

    @Override
    public void onCancelClick() {

    }
}
