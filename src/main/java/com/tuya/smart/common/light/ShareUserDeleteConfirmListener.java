/*
 * Second-step confirm handler in the member delete flow. Confirming deletes the member held by the
 * wrapped ShareUserDeleteListener through its presenter, passing the member id as a string;
 * cancelling does nothing.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ShareUserDeleteConfirmListener implements FamilyDialogUtils.ConfirmAndCancelListener {

    public final ShareUserDeleteListener listener;

    public ShareUserDeleteConfirmListener(ShareUserDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirmClick() {
        listener.presenter.deleteShareUser(String.valueOf(listener.bean.getMemeberId()));
    }

    @Override
    public void onCancelClick() {
        //取消就不给任何反应
    }
}
