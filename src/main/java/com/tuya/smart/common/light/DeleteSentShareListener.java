/*
 * Handles the first confirm dialog for deleting a sent share. Confirming opens a second
 * confirm/cancel dialog. That dialog's DeleteSentConfirmListener uses this object's presenter and
 * device bean to stop the share, so both fields must stay set. Cancel does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public class DeleteSentShareListener implements FamilyDialogUtils.ConfirmAndCancelListener {
    public final DeviceSharePresenter presenter;
    public final SharedDevicesInfoBean cloudDeviceInfoBean;

    public DeleteSentShareListener(DeviceSharePresenter presenter, SharedDevicesInfoBean cloudDeviceInfoBean) {
        this.presenter = presenter;
        this.cloudDeviceInfoBean = cloudDeviceInfoBean;
    }

    @Override
    public void onConfirmClick() {
        // Uses the same title and tip string resources as the received-share listener. Only the
        // follow-up listener differs.
        FamilyDialogUtils.showConfirmAndCancelDialog(presenter
                        .getActivity(), presenter.getActivity().getString(R.string.ty_simple_confirm_title),
                presenter.getActivity().getString(com.tuya.smart.sharedevice.R.string.personal_device_receive_share_delete_tips),
                new DeleteSentConfirmListener(this));
    }

    @Override
    public void onCancelClick() {

    }
}
