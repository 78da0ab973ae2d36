package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.LightInitializer;
import com.tuya.smart.common.light.LoginPresenter;
import com.tuya.smart.common.light.ThirdPartyLoginHelper;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginView;

/**
 * Password login screen. The country row opens the country picker; the login button logs in with
 * the account (phone or e-mail) and password of the chosen country, the code login asks for a login
 * code for them and opens the code screen, WeChat and QQ sign in through their services. An empty field or a wrong
 * password comes back as result 16 and is shown as a toast; a successful login goes on to the
 * home screen through LoginPresenter (LightInitializer -> LoginRedirector) and closes this one.
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {
    /** LoginPresenter's result codes: 15 logged in, 16 error (obj: Result with the error). */
    public static final int WHAT_LOGIN_SUCCESS = 15;
    public static final int WHAT_LOGIN_ERROR = 16;

    public LoginPresenter presenter;
    public TextView tvCountry;
    public EditText etAccount;
    public EditText etPassword;
    public Button btnLogin;
    public ProgressBar progress;
    /** The last error shown (null before any). */
    public String lastError;
    /** The WeChat and QQ sign-ins (set up as the presenter fills the country). */
    public ThirdPartyLoginHelper thirdParty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_password_login);
        tvCountry = findViewById(R.id.login_tv_country);
        etAccount = findViewById(R.id.login_et_account);
        etPassword = findViewById(R.id.login_et_password);
        btnLogin = findViewById(R.id.login_btn_login);
        progress = findViewById(R.id.login_progress);
        TextView privacy = findViewById(R.id.login_tv_privacy);
        TextView service = findViewById(R.id.login_tv_service);

        // The presenter fills the country row while it is built.
        presenter = new LoginPresenter(this, this);

        tvCountry.setOnClickListener(v -> presenter.openCountryList());
        btnLogin.setOnClickListener(v -> login());
        findViewById(R.id.login_tv_code_login).setOnClickListener(v -> codeLogin());
        // 101 opens the privacy policy, 103 the service agreement (LoginPresenter.handleMessage).
        privacy.setOnClickListener(v -> presenter.sendPhoneCode(presenter.countryCode));
        service.setOnClickListener(v -> presenter.sendEmailCode(presenter.countryCode));
        findViewById(R.id.login_tv_register).setOnClickListener(
                v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.login_tv_forget).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)
                .putExtra("mode", RegisterActivity.MODE_RESET_PASSWORD)));
        findViewById(R.id.login_tv_experience).setOnClickListener(
                v -> startActivity(new Intent(this, GuideActivity.class)));
    }

    /** Password login (mode 0) with the trimmed account and the password as typed. */
    public void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        presenter.loginByMode(account, password, 0);
    }

    /** Code login: the account and its password ask for a login code (token, then the code), then the code screen opens. */
    public void codeLogin() {
        presenter.registerAccount(etAccount.getText().toString().trim(), presenter.countryCode,
                etPassword.getText().toString(), "");
    }

    @Override
    public void modelResult(int what, Result obj) {
        if (what == WHAT_LOGIN_SUCCESS) {
            finish();
        } else if (what == WHAT_LOGIN_ERROR && obj != null) {
            lastError = TextUtils.isEmpty(obj.getError()) ? obj.getErrorCode() : obj.getError();
            Toast.makeText(this, lastError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoginLoading() {
        progress.setVisibility(View.VISIBLE);
        btnLogin.setEnabled(false);
    }

    @Override
    public void hideLoginLoading() {
        progress.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /**
     * The sign-ins that the code holds, WeChat and QQ (ThirdPartyLoginHelper, which logs in with the
     * service's token): 103 signed in (home, as a password login goes), 102 failed (its text, none when
     * cancelled), 101 not started.
     */
    @Override
    public void initCountryForSocialLogin(String countryCode) {
        thirdParty = ThirdPartyLoginHelper.getInstance(this, this, new SafeHandler(Looper.getMainLooper(), msg -> {
            if (msg.what == 103) {
                LightInitializer.init(this);
                finish();
            } else if (msg.what == 102 && !TextUtils.isEmpty((String) msg.obj)) {
                lastError = (String) msg.obj;
                Toast.makeText(this, lastError, Toast.LENGTH_SHORT).show();
            }
            return true;
        }));
        findViewById(R.id.login_tv_wechat).setOnClickListener(v -> thirdParty.loginWithWeChat(getString(R.string.wechat_app_id)));
        findViewById(R.id.login_tv_qq).setOnClickListener(v -> thirdParty.loginWithQq(getString(R.string.qq_app_id)));
    }

    @Override
    public void setCountry(String countryName, String countryCode, String countryFlagUrl, boolean flag) {
        String code = TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode;
        tvCountry.setText(TextUtils.isEmpty(countryName) ? code : countryName + "  " + code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        thirdParty.release();
        presenter.onDestroy();
        super.onDestroy();
    }
}
