// QR-code login screen (route "login_qrlogin", opened by the scanner with the code's "token"): shows
// the device that asks to log in; its login button lets QRCodeLoginPresenter authorize that device.
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.QRCodeLoginPresenter;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IQRCodeAuthView;

public class QRCodeLoginActivity extends AppCompatActivity implements IQRCodeAuthView {

    public QRCodeLoginPresenter presenter;
    public TextView tvDevice;
    public TextView tvTips;
    public Button btnLogin;
    /** The last failure shown (null before any). */
    public String lastError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_qrcode_login);
        tvDevice = findViewById(R.id.qr_login_tv_device);
        tvTips = findViewById(R.id.qr_login_tv_tips);
        btnLogin = findViewById(R.id.qr_login_btn_login);
        // The extra is null when the intent carries no "token". The same value goes both to the
        // scan check below and to the login button's listener, which captures it once here.
        String token = getIntent().getStringExtra("token");
        presenter = new QRCodeLoginPresenter(this, this);
        btnLogin.setOnClickListener(v -> presenter.loginWithToken(token));
        // This runs only after the views are looked up and the presenter is built, because the
        // presenter's callbacks (`reFreshAppInfo`, `reFreshQRLoginTips`) write straight into
        // `tvDevice` and `tvTips`.
        presenter.onQrCodeScanned(token);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void loginSuccess() {
        // `RESULT_OK` is set before `finish()`, so a screen that started this one for a result
        // sees the authorization as done.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailure(String error) {
        // A null error becomes "", so `lastError` is never null after a failure; the toast then
        // shows empty text.
        lastError = error == null ? "" : error;
        Toast.makeText(this, lastError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reFreshAppInfo(String deviceName) {
        tvDevice.setText(deviceName);
    }

    @Override
    public void reFreshQRLoginTips(String tips) {
        tvTips.setText(tips);
    }
}
