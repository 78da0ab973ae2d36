/*
 * Checks whether the current home has valid validation info and, when it does not, shows a dialog
 * whose confirm button opens a download link. The constructor creates a ValidateInfoModel with
 * this presenter's mHandler and registers the presenter as a family-detail observer. Each
 * onGetCurrentFamilyDetail call asks that model to fetch info for the home id. handleMessage
 * expects the result as message 1 and opens the dialog when the info is not valid. onDestroy
 * unregisters the observer and destroys the model, so it must run to stop further callbacks.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.adapter.base.bean.ValidateInfo;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class FamilyUpgradePresenter extends BasePresenter implements OnFamilyDetailExObserver {

    public Context context;

    public AbsFamilyService familyService;
    public ValidateInfoModel upgradeHelper;

    public FamilyUpgradePresenter(Context context) {
        this.context = context;

        upgradeHelper = new ValidateInfoModel(context, mHandler);

        // The service may be missing from ServiceLocator. That is why both the register call and
        // the unregister call check familyService for null.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyDetailObserver(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // result carrying the ValidateInfo
            case 1: {
                // msg.obj must be a Result that wraps a non-null ValidateInfo, because both casts
                // and isValidate() are applied without checks.
                final ValidateInfo info = (ValidateInfo) ((Result) msg.obj).getObj();
                if (!info.isValidate()) {
                    showUpgradeDialog(info);
                }
                break;
            }
        }

        // Every message, whether handled here or not, is passed on to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (familyService != null) {
            familyService.unregisterFamilyDetailObserver(this);
        }

        if (upgradeHelper != null) {
            upgradeHelper.onDestroy();
        }
    }

    public final void openDownloadUrl(ValidateInfo info) {
        if (info == null) {
            return;
        }

        // A null or empty URL does nothing. Otherwise an ACTION_VIEW intent lets the system choose
        // an app for the link.
        if (!TextUtils.isEmpty(info.getDownloadUrl())) {
            Uri uri = Uri.parse(info.getDownloadUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    @Override
    public void onGetCurrentFamilyDetail(HomeBean bean) {
        String message = "onGetCurrentFamilyDetail: id == " + bean.getHomeId() + ", name == " + bean.getName();
        // Each report of the current home starts a fresh fetch for that home's id.
        upgradeHelper.fetchValidateInfo(bean.getHomeId());
    }

    public final void showUpgradeDialog(final ValidateInfo info) {
        // The dialog needs an Activity context, so with any other kind of Context the prompt is
        // silently skipped.
        if (!(context instanceof Activity)) {
            return;
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.ty_light_upgrade_title),
                info.getContent(),
                context.getString(R.string.immediate_updates), null, false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming opens the info's download URL. Cancelling only dismisses the
                        // dialog.
                        openDownloadUrl(info);
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });
    }

    @Override
    public void onFamilyDetailChanged(HomeBean bean) {

    }

}
