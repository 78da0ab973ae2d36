/*
 * First-step handler of the member delete dialog. Confirming does not delete anything; it opens a
 * second confirm dialog naming the member, and that dialog's own handler carries out the deletion
 * using this listener's presenter and bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public class ShareUserDeleteListener implements FamilyDialogUtils.ConfirmAndCancelListener {

    public final SharedUserInfoBean bean;
    public final ShareUserPresenter presenter;

    public ShareUserDeleteListener(ShareUserPresenter presenter, SharedUserInfoBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onConfirmClick() {
        FamilyDialogUtils.showConfirmCancel(ShareUserPresenter.getActivity(presenter),
                ShareUserPresenter.getActivity(presenter).getString(R.string.ty_simple_confirm_title),
                ShareUserPresenter.getActivity(presenter).getString(R.string.delete_member_tips,
                        bean.getUserName() != null ? bean.getUserName() : bean.getMobile()),
                new ShareUserDeleteConfirmListener(this));
    }

    @Override
    public void onCancelClick() {
        //取消就不给任何反应
    }
}
