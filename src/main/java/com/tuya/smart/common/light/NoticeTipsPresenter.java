// Opens the privacy notice that NoticePresenter got from the cloud: a dialog with its title and text.
package com.tuya.smart.common.light;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.login_privacy.bean.NoticeMsgBean;
import com.tuya.smart.login_privacy.presenter.IRouterPresenter;

public class NoticeTipsPresenter implements IRouterPresenter {
    private final Activity activity;

    public NoticeTipsPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openNotice(NoticeMsgBean noticeMsgBean) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(noticeMsgBean.getTitle())
                .setMessage(noticeMsgBean.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
