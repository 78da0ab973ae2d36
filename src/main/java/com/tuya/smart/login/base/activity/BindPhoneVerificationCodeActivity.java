package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.AccountVerifyPresenter;
import com.tuya.smart.login.base.view.IVertificationInputView;

/**
 * Verification code screen of a login that needs a code: shows the account, a field for the code,
 * a resend button with its countdown and a confirm button. Confirming logs in with the account and
 * the code; a login goes on to the home screen through AccountVerifyPresenter (LightInitializer).
 * Extras: user_name, countrycode, islogin, islogincheck, password; "mode" (default 3: a code is
 * sent when the screen opens unless CodeSendFlag says one was sent).
 */
public class BindPhoneVerificationCodeActivity extends AppCompatActivity implements IVertificationInputView {
    public static final int MODE_LOGIN_CODE = 3;

    public AccountVerifyPresenter presenter;
    public TextView tvAccount;
    public EditText etCode;
    public Button btnResend;
    public Button btnConfirm;
    public String userName;
    public String countryCode;
    public String password;
    public int mode;
    /** The last error shown (null before any). */
    public String lastError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("user_name");
        countryCode = getIntent().getStringExtra("countrycode");
        password = getIntent().getStringExtra("password");
        buildViews();
        mode = getIntent().getIntExtra("mode", MODE_LOGIN_CODE);
        presenter = new AccountVerifyPresenter(this, this);
        btnResend.setOnClickListener(v -> presenter.sendVerifyCode(countryCode, userName, mode));
        btnConfirm.setOnClickListener(v -> confirm());
    }

    /** Account row, code field, resend and confirm buttons, in a vertical list. */
    protected void buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        tvAccount = new TextView(this);
        tvAccount.setText(userName);
        etCode = new EditText(this);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        btnResend = new Button(this);
        btnResend.setText(android.R.string.search_go);
        btnConfirm = new Button(this);
        btnConfirm.setText(android.R.string.ok);
        root.addView(tvAccount);
        root.addView(etCode);
        root.addView(btnResend);
        root.addView(btnConfirm);
        setContentView(root);
    }

    /** Logs in with the account and the code typed; an empty code is shown as an error. */
    protected void confirm() {
        String code = getValidateCode();
        if (TextUtils.isEmpty(code)) {
            showError(null);
            return;
        }
        presenter.verifyLogin(userName, countryCode, code);
    }

    protected void showError(Result result) {
        lastError = result == null ? "" : (TextUtils.isEmpty(result.getError()) ? result.getErrorCode() : result.getError());
        if (!TextUtils.isEmpty(lastError)) {
            Toast.makeText(this, lastError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int getMode() {
        return mode;
    }

    /** 15: logged in (the presenter goes home); the other results with a Result are errors. */
    @Override
    public void modelResult(int what, Result obj) {
        if (what == 15) {
            finish();
        } else if (obj != null && !obj.isSuccess()) {
            showError(obj);
        }
    }

    @Override
    public boolean getIsPhoneType() {
        return userName != null && !userName.contains("@");
    }

    @Override
    public String getValidateCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public void enableGetValidateCode() {
        btnResend.setEnabled(true);
        btnResend.setText(android.R.string.search_go);
    }

    /** The countdown ended; the code field stays as typed. */
    @Override
    public void checkValidateCode() {
    }

    @Override
    public void setCountdown(int value) {
        btnResend.setText(String.valueOf(value));
    }

    @Override
    public void disableGetValidateCode() {
        btnResend.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
