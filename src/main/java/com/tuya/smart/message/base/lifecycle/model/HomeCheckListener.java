/*
 * Handles the result of looking up the home of a scene, a request MessageModel.router starts for
 * editScene links. When the scene is in the current home, the stored action URL opens at once.
 * Otherwise a dialog offers to switch home, and its ChangeHomeConfirmListener switches and then
 * routes using this object's activity and actionUrl. A failure only shows the server's error
 * message.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class HomeCheckListener implements Business.ResultListener<GroupBean> {

    public final Activity activity;
    public final String actionUrl;

    public HomeCheckListener(MessageModel messageModel, Activity activity, String actionUrl) {
        super();
        this.activity = activity;
        this.actionUrl = actionUrl;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        ToastUtil5.showToast(activity, businessResponse.getErrorMsg());
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().
                getService(AbsFamilyService.class.getName());
        // Without the family service, nothing happens.
        if (absFamilyService == null) {
            return;
        }
        // Same home: the scene link opens directly.
        if (absFamilyService.getCurrentHomeId() == groupBean.getId()) {
            UrlRouter.route(activity, actionUrl);
        } else {
            String tips = activity.getString(R.string.ty_messageCenter_change_home);
            String cancelTxt = activity.getString(R.string.ty_ez_status_failed_know);
            // Different home: the prompt names the scene's home, and the current home stays the
            // same unless the user confirms.
            FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                    String.format(activity.getString(R.string.ty_messageCenter_autoShowInHome_tips), groupBean.getName()),
                    "", tips, cancelTxt, new ChangeHomeConfirmListener(this, absFamilyService, groupBean));
        }
    }




}
