package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.common.light.ModifyPasswordPresenter;
import com.tuya.smart.common.light.RegisterPresenter;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.login.base.view.IRegisterView;

/**
 * Register screen. The country row opens the country picker (RegisterPresenter); "get code" sends
 * a registration code to the phone number or e-mail address; "register" registers the account
 * with that code and the password through ModifyPasswordPresenter (mode 1), which goes on to the
 * home screen once registered. With the extra "mode" 3 (the login screen's forgotten-password link)
 * it resets the account's password instead (mode 3), then offers the login screen. An account with
 * "@" counts as an e-mail address, any other as a phone number. Errors are shown as a toast.
 */
public class RegisterActivity extends AppCompatActivity implements IRegisterView, IPasswordInputView {
    /** RegisterPresenter's result codes: 12 code sent, 13 code not sent (obj: Result with the error). */
    public static final int WHAT_CODE_SENT = 12;
    public static final int WHAT_CODE_ERROR = 13;
    /** Verification code type and ModifyPasswordPresenter mode of a registration. */
    public static final int MODE_REGISTER = 1;
    /** Mode (extra "mode") of a password reset: the code goes to the account, the password is replaced. */
    public static final int MODE_RESET_PASSWORD = 3;

    public RegisterPresenter presenter;
    public ModifyPasswordPresenter passwordPresenter;
    public TextView tvCountry;
    public EditText etAccount;
    public EditText etCode;
    public EditText etPassword;
    public Button btnGetCode;
    public Button btnRegister;
    public ProgressBar progress;

    public String countryName;
    public String countryCode;
    public String region = "";
    public boolean experience;
    /** The last error or notice shown (null before any). */
    public String lastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_account);
        tvCountry = findViewById(R.id.register_tv_country);
        etAccount = findViewById(R.id.register_et_account);
        etCode = findViewById(R.id.register_et_code);
        etPassword = findViewById(R.id.register_et_password);
        btnGetCode = findViewById(R.id.register_btn_get_code);
        btnRegister = findViewById(R.id.register_btn_register);
        progress = findViewById(R.id.register_progress);
        TextView privacy = findViewById(R.id.register_tv_privacy);
        TextView service = findViewById(R.id.register_tv_service);

        presenter = new RegisterPresenter(this, this);
        Intent intent = getIntent();
        experience = intent.getBooleanExtra("experience", false);
        String givenCode = intent.getStringExtra("countryCode");
        if (!TextUtils.isEmpty(givenCode)) {
            setCountryInfo(intent.getStringExtra("countryName"), givenCode, null, false);
        } else {
            CountryData country = CountryUtils.getCountryData(this);
            presenter.updateCountryInfo(country.getCountryName(), country.getCountryCode(),
                    country.getCountryFlagUrl());
        }

        if (getMode() == MODE_RESET_PASSWORD) {
            btnRegister.setText(R.string.login_reset_password);
        }
        tvCountry.setOnClickListener(v -> presenter.openCountryList());
        btnGetCode.setOnClickListener(v -> sendCode());
        btnRegister.setOnClickListener(v -> register());
        // The answers come back in onServiceResult (type 1 privacy, 2 service agreement).
        privacy.setOnClickListener(v -> presenter.requestPrivacyPolicy());
        service.setOnClickListener(v -> presenter.requestServiceAgreement());
    }

    /** Sends the registration code to the trimmed account; an empty account only shows a notice. */
    public void sendCode() {
        if (TextUtils.isEmpty(getUserName())) {
            showMessage(getString(R.string.login_email));
            return;
        }
        btnGetCode.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        presenter.sendVerifyCode(countryCode, getUserName(), region, getMode());
    }

    /** Registers with the account, code and password as they are now (read by the presenter once). */
    public void register() {
        if (TextUtils.isEmpty(getUserName()) || TextUtils.isEmpty(getVeitificationCode())
                || TextUtils.isEmpty(getPassword())) {
            showMessage(getString(R.string.login_password_hint));
            return;
        }
        if (passwordPresenter != null) {
            passwordPresenter.onDestroy();
        }
        passwordPresenter = new ModifyPasswordPresenter(this, this);
        passwordPresenter.submit();
    }

    public void showMessage(String message) {
        lastMessage = message;
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- IRegisterView ----

    @Override
    public void onServiceResult(boolean success, String error, String url, int type) {
        if (!success || TextUtils.isEmpty(url)) {
            showMessage(error);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showMessage(url);
        }
    }

    /** Both presenters report here: 12/13 from RegisterPresenter, 15-21 from ModifyPasswordPresenter. */
    @Override
    public void modelResult(int what, Result obj) {
        progress.setVisibility(View.GONE);
        btnGetCode.setEnabled(true);
        if (what == WHAT_CODE_SENT) {
            etCode.requestFocus();
            return;
        }
        if (obj != null) {
            showMessage(TextUtils.isEmpty(obj.getError()) ? obj.getErrorCode() : obj.getError());
        }
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String countryFlagUrl, boolean fromLocal) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        String code = TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode;
        tvCountry.setText(TextUtils.isEmpty(countryName) ? code : countryName + "  " + code);
    }

    /** Third-party login buttons are not on this screen; nothing to prepare. */
    @Override
    public void initCountryForSocialLogin(String countryCode) {
    }

    @Override
    public boolean isExperienceView() {
        return experience;
    }

    @Override
    public void showRegin(Region.Server server) {
        region = server == null || server.getRegionCode() == null ? "" : server.getRegionCode();
    }

    // ---- IPasswordInputView (read by ModifyPasswordPresenter) ----

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getUserName() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getVeitificationCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    public int getMode() {
        return getIntent().getIntExtra("mode", MODE_REGISTER);
    }

    @Override
    public void btnLoading(boolean flag) {
        progress.setVisibility(flag ? View.VISIBLE : View.GONE);
        btnRegister.setEnabled(!flag);
    }

    /** 0 for an e-mail address (contains "@"), 1 for a phone number. */
    @Override
    public int getPlatform() {
        return getUserName().contains("@") ? 0 : 1;
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        if (passwordPresenter != null) {
            passwordPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
