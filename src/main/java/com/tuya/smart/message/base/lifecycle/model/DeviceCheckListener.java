/*
 * Handles the result of looking up which home (GroupBean) a device belongs to, a request
 * MessageModel.router starts for panel links while it shows a progress indicator. Both outcomes
 * turn that indicator off through the model's mIsShowProgress. On success the panel opens at once
 * when the device is in the current home or is shared. Otherwise a dialog asks to switch home, and
 * its ChangeHomePanelConfirmListener opens the panel after the switch. If the family or
 * panel-caller service cannot be found, nothing opens.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class DeviceCheckListener implements Business.ResultListener<GroupBean> {

    private final MessageModel messageModel;
    public final Activity activity;
    public final String devId;

    public DeviceCheckListener(MessageModel messageModel, Activity activity, String devId) {
        super();
        this.messageModel = messageModel;
        this.activity = activity;
        this.devId = devId;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        // On failure the server's error message is shown and the progress indicator is turned off.
        ToastUtil5.showToast(activity, businessResponse.getErrorMsg());
        messageModel.mIsShowProgress.postValue(false);
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        // The progress indicator is cleared first, because the lookup has ended whichever branch
        // follows.
        messageModel.mIsShowProgress.postValue(false);
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().
                getService(AbsFamilyService.class.getName());
        AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService)ServiceLocator.getInstance().
                getService(AbsPanelCallerService.class.getName());
        if(absFamilyService != null && absPanelCallerService != null){
            // Shared devices skip the prompt even when their home is not the current one.
            if(absFamilyService.getCurrentHomeId() != groupBean.getId()
                    && !groupBean.isSharing()){
                FamilyDialogUtils.showConfirmAndCancelDialog(activity
                        , String.format(activity.getString(R.string.ty_messageCenter_deviceShowInHome_tips), groupBean.getName()),
                        ""
                        , activity.getString(R.string.ty_messageCenter_change_home),
                        activity.getString(R.string.ty_ez_status_failed_know),
                        new ChangeHomePanelConfirmListener(this, absFamilyService, groupBean, absPanelCallerService));
                // Returns so the panel does not open before the user chooses; on confirm the
                // dialog's listener opens it after switching.
                return;
            }
            // Reached when the device is already in the current home or is shared.
            absPanelCallerService.goPanelWithCheckAndTip(activity, devId, R.string.ty_messageCenter_deviceRemove_tips);
        }
    }
}
