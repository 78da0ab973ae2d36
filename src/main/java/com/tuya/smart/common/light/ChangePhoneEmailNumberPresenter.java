/*
 * Gates the change-account flow on a send limit held by SendLimitModel. It then reacts to handler
 * messages: what 11 opens the change-account screen, and what 10 turns loaded notification info
 * into a dialog type for the view.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.NotifyInfoBean;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

public class ChangePhoneEmailNumberPresenter extends BasePresenter {
    public IChangePhoneEmailNumberView view;
    public SendLimitModel changeManager;
    public Context context;

    public ChangePhoneEmailNumberPresenter(Context context, IChangePhoneEmailNumberView view) {
        this.context = context;
        this.view = view;
        changeManager = new SendLimitModel(context, mHandler);
    }

    public void checkAndChangeAccount(boolean checkNotify) {
        // A refused send limit shows the limit message and nothing else. When checkNotify is true,
        // the flow goes through loadNotifyInfo rather than jumping straight to the account change.
        if (changeManager.canSendCode(checkNotify)) {
            if (checkNotify) {
                changeManager.loadNotifyInfo();
            } else {
                view.jumpToChangeAccount();
            }
        } else {
            view.showTopLimit();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // view is checked because a message can arrive after the view reference has been
                // cleared.
                if (view != null) {
                    view.jumpToChangeAccount();
                }
                break;
            case 10:
                // notify info loaded: pick which notification options are still available
                Result result = (Result) msg.obj;
                NotifyInfoBean notifyInfoBean = (NotifyInfoBean) result.getObj();
                int type = -1;
                if (notifyInfoBean != null && notifyInfoBean.getPhone_notify_serve() != null && notifyInfoBean.getSms_notification() != null) {
                    // Maps remaining counts to a type: 3 when phone and SMS both have times left,
                    // 2 for phone only, 1 for SMS only. The type stays -1 when neither has times
                    // left or any part of the info is missing.
                    if (!(notifyInfoBean.getPhone_notify_serve().getRemainingTimes() > 0 && notifyInfoBean.getSms_notification().getRemainingTimes() > 0)) {
                        if (notifyInfoBean.getPhone_notify_serve().getRemainingTimes() > 0) {
                            type = 2;
                        } else if (notifyInfoBean.getSms_notification().getRemainingTimes() > 0) {
                            type = 1;
                        }
                    } else {
                        type = 3;
                    }
                }
                // context must be an Activity, or this cast fails. The dialog is shown only while
                // that activity is neither finishing nor destroyed.
                if (view != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                    view.showDialogNotification(type);
                }
                break;
        }
        // Every message, handled here or not, is passed on to the base presenter.
        return super.handleMessage(msg);
    }

    public User getUser() {
        return changeManager.getCurrentUser();
    }
}
