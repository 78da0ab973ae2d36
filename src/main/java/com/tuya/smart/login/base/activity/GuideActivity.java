// Guide page of a signed-out user: try the app with a demo ("experience") account, or go to login.
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.common.light.GuidePresenter2;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IGuideView;

/**
 * The demo button logs in with the experience account of this device (its device id); a
 * successful login goes on to the home screen through GuidePresenter2 (LightInitializer).
 */
public class GuideActivity extends AppCompatActivity implements IGuideView {

    public GuidePresenter2 presenter;
    public TextView tvCountry;
    public Button btnExperience;
    public ProgressBar progress;
    /** The last notice shown (null before any). */
    public String lastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_guide);
        tvCountry = findViewById(R.id.guide_tv_country);
        btnExperience = findViewById(R.id.guide_btn_experience);
        progress = findViewById(R.id.guide_progress);
        // The presenter is made before the listeners, since every click goes straight to it.
        presenter = new GuidePresenter2(this, this);
        tvCountry.setOnClickListener(v -> presenter.openCountryList());
        // The device id is read when the button is clicked, not when the screen is built.
        btnExperience.setOnClickListener(v -> presenter.loginWithExperience(PhoneUtil.getDeviceID(this)));
        findViewById(R.id.guide_tv_privacy).setOnClickListener(v -> presenter.showPrivacyPolicy());
        findViewById(R.id.guide_tv_service).setOnClickListener(v -> presenter.showServiceAgreement());
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void gotoWeb(String serviceUrl, String title) {
        // The title travels to UrlRouter in the bundle's "Title" extra, together with the URL.
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        UrlRouter.open(this, serviceUrl, bundle);
    }

    @Override
    public void showNetError() {
        lastMessage = getString(R.string.ty_network_error);
        Toast.makeText(this, lastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showExperienceLoading() {
        // Unlike showLoading, this also disables the demo button so a second login can't start
        // while one runs; hideExperienceLoading turns it back on.
        progress.setVisibility(View.VISIBLE);
        btnExperience.setEnabled(false);
    }

    @Override
    public void hideExperienceLoading() {
        progress.setVisibility(View.GONE);
        btnExperience.setEnabled(true);
    }

    @Override
    public void setCountry(String countryName, String countryCode) {
        // Name "N" and code "1" give "N  +1". An empty name shows just "+1", and an empty code
        // leaves the name followed by two spaces.
        String code = TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode;
        tvCountry.setText(TextUtils.isEmpty(countryName) ? code : countryName + "  " + code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code, so the presenter decides which
        // results it uses.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is ended before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }
}
