// The Google Home link screen of a device's Google Home control (routes bind_google, unbind_google), on
// GoogleFlipAuthPresenter. Extras: dp_link (Google Home's link of the account), other_link (the device's
// own third-party page), devId, skill (bound accounts only).
package com.tuya.smart.google_flip;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.common.light.GoogleFlipAuthPresenter;
import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;

/**
 * A bound account sees the skill and opens the device in Google Home; an unbound one links there.
 * Either opens Google Home's link when an app on the phone handles it (GoogleFlipAuthPresenter.openUrl);
 * the other button opens the device's own page with its id (authorize), as the control does without
 * a deep link.
 */
public class GoogleFlipAuthActivity extends AppCompatActivity implements IGoogleFlipAuthView {
    public static final String EXTRA_BOUND = "google_bound";

    public GoogleFlipAuthPresenter presenter;
    public TextView tvSkill;
    public Button btnGoogle;
    public Button btnOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_flip_activity_auth);
        presenter = new GoogleFlipAuthPresenter(this, this);
        String dpLink = getIntent().getStringExtra("dp_link");
        String otherLink = getIntent().getStringExtra("other_link");
        String devId = getIntent().getStringExtra("devId");
        boolean bound = getIntent().getBooleanExtra(EXTRA_BOUND, false);
        tvSkill = findViewById(R.id.google_flip_tv_skill);
        btnGoogle = findViewById(R.id.google_flip_btn_google);
        btnOther = findViewById(R.id.google_flip_btn_other);
        tvSkill.setText(bound ? getIntent().getStringExtra("skill") : getString(R.string.google_flip_unbound));
        btnGoogle.setText(bound ? R.string.google_flip_open : R.string.google_flip_link);
        btnGoogle.setOnClickListener(v -> presenter.openUrl(dpLink));
        btnOther.setEnabled(!TextUtils.isEmpty(otherLink));
        btnOther.setOnClickListener(v -> presenter.authorize(otherLink, devId));
    }

    /** No line of the code asks this screen for an authorization code (GoogleFlipAuthPresenter.cancel). */
    @Override
    public void getGoogleFlipAuthCodeSuccess(String authCode) {
    }

    @Override
    public void getGoogleFlipAuthCodeError(String errorCode, String errorMsg) {
        Toast.makeText(this, TextUtils.isEmpty(errorMsg) ? errorCode : errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
