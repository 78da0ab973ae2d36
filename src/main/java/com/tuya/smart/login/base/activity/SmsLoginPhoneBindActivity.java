package com.tuya.smart.login.base.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.LightInitializer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Bind screen of a login whose account must first bind a phone number or an e-mail address: the
 * user types the address, asks for its code ("send"), types the code and confirms. Binding a phone
 * answers 20, an e-mail 22; then the user that the login stored under "json_user" is signed in and
 * the app goes home (with islogin false, from account security, the page only closes). Extras:
 * user_name, countrycode, islogin, phoneOrEmailType.
 */
public class SmsLoginPhoneBindActivity extends BindPhoneVerificationCodeActivity {
    public static final int WHAT_PHONE_BOUND = 20;
    public static final int WHAT_EMAIL_BOUND = 22;

    public EditText etBindAccount;

    @Override
    protected void buildViews() {
        getIntent().putExtra("mode", 0);
        super.buildViews();
        etBindAccount = new EditText(this);
        etBindAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        String type = getIntent().getStringExtra("phoneOrEmailType");
        etBindAccount.setHint(type == null ? "" : type);
        ((LinearLayout) tvAccount.getParent()).addView(etBindAccount, 1);
    }

    /** The address being bound (not the login account). */
    public String getBindAccount() {
        return etBindAccount.getText().toString().trim();
    }

    @Override
    public boolean getIsPhoneType() {
        return !getBindAccount().contains("@");
    }

    @Override
    protected void onStart() {
        super.onStart();
        btnResend.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getBindAccount())) {
                showError(null);
                return;
            }
            presenter.sendBindVerifyCode2(countryCode, getBindAccount());
        });
    }

    @Override
    protected void confirm() {
        String account = getBindAccount();
        String code = getValidateCode();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            showError(null);
            return;
        }
        if (getIsPhoneType()) {
            presenter.bindMobilePhone(countryCode, account, code);
        } else {
            presenter.bindEmailAccount(account, countryCode, code, password);
        }
    }

    @Override
    public void modelResult(int what, Result obj) {
        if (what == WHAT_PHONE_BOUND || what == WHAT_EMAIL_BOUND) {
            String json = StorageHelper.getStringValue("json_user", null);
            User user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
            if (user != null && getIntent().getBooleanExtra("islogin", false)) {
                TuyaHomeSdk.getUserInstance().loginSuccess(user);
                LightInitializer.init(this);
            }
            finish();
            return;
        }
        super.modelResult(what, obj);
    }
}
