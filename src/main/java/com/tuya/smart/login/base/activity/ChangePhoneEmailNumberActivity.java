// The change page of a bound phone number or e-mail address (route "change_phone_email", from
// account security): shows the bound address; its change button asks ChangePhoneEmailNumberPresenter
// whether another code may be sent today (for a phone, it then tells the alarm notifications left on the
// number), then the new address gets its code and replaces the old.
package com.tuya.smart.login.base.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ChangePhoneEmailNumberPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

/** Extras: is_change_phone_type (false: the e-mail address), phoneOrEmailType, countrycode. */
public class ChangePhoneEmailNumberActivity extends SmsLoginPhoneBindActivity implements IChangePhoneEmailNumberView {
    /** AccountVerifyPresenter.bindEmailWithCode's success. */
    public static final int WHAT_CHANGED = 25;

    public ChangePhoneEmailNumberPresenter changePresenter;
    public Button btnChange;

    @Override
    protected void buildViews() {
        super.buildViews();
        boolean phone = getIntent().getBooleanExtra("is_change_phone_type", true);
        User user = TuyaHomeSdk.getUserInstance().getUser();
        tvAccount.setText(user == null ? "" : phone ? user.getMobile() : user.getEmail());
        btnChange = new Button(this);
        btnChange.setText(android.R.string.ok);
        ((LinearLayout) tvAccount.getParent()).addView(btnChange, 1);
        showChangeFields(false);
        changePresenter = new ChangePhoneEmailNumberPresenter(this, this);
        btnChange.setOnClickListener(v -> changePresenter.checkAndChangeAccount(phone));
    }

    private void showChangeFields(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        etBindAccount.setVisibility(visibility);
        etCode.setVisibility(visibility);
        btnResend.setVisibility(visibility);
        btnConfirm.setVisibility(visibility);
        btnChange.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean getIsPhoneType() {
        return getIntent().getBooleanExtra("is_change_phone_type", true);
    }

    @Override
    public void jumpToChangeAccount() {
        showChangeFields(true);
    }

    @Override
    public void showTopLimit() {
        lastError = "limit";
        Toast.makeText(this, lastError, Toast.LENGTH_SHORT).show();
    }

    /**
     * The phone-call and SMS notifications still left on the number (3: both, 2: calls, 1: SMS) are told
     * before the change goes on; with none left (-1) it goes on at once.
     */
    @Override
    public void showDialogNotification(int type) {
        if (type < 0) {
            jumpToChangeAccount();
            return;
        }
        int message = type == 3 ? R.string.login_change_phone_notify_both
                : type == 2 ? R.string.login_change_phone_notify_call : R.string.login_change_phone_notify_sms;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> jumpToChangeAccount())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void confirm() {
        String account = getBindAccount();
        String code = getValidateCode();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            showError(null);
            return;
        }
        presenter.bindEmailWithCode(account, countryCode, password, code);
    }

    @Override
    public void modelResult(int what, Result obj) {
        if (what == WHAT_CHANGED) {
            finish();
            return;
        }
        super.modelResult(what, obj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        changePresenter.onDestroy();
    }
}
