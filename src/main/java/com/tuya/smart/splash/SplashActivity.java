package com.tuya.smart.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.common.light.RouteBuilder;
import com.tuya.smart.common.light.SplashPresenter;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.splash.view.IViewSplash;

/**
 * The first screen. Until the user has agreed to the privacy policy and the service agreement it
 * shows both links and an agree button (disagreeing closes the app). Then it starts the splash
 * requests (send-code whitelist, experience state, the ad list for this screen's size) and goes
 * on: a signed-in user to the route "home", anyone else to the login screen.
 */
public class SplashActivity extends AppCompatActivity implements IViewSplash {
    /** Preference: the user agreed to the privacy policy and the service agreement. */
    public static final String PREF_AGREEMENT_ACCEPTED = "splash_agreement_accepted";
    /** How long the splash stays before moving on, in milliseconds. */
    public static final long NEXT_SCREEN_DELAY_MS = 800;

    public SplashPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View agreementPanel;
    private ProgressBar progress;
    private boolean leaving;

    private final Runnable nextScreen = this::goToNextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_launch);
        agreementPanel = findViewById(R.id.splash_agreement_panel);
        progress = findViewById(R.id.splash_progress);
        TextView privacy = findViewById(R.id.splash_tv_privacy);
        TextView service = findViewById(R.id.splash_tv_service);
        Button agree = findViewById(R.id.splash_btn_agree);
        Button disagree = findViewById(R.id.splash_btn_disagree);

        presenter = new SplashPresenter(this, this);
        privacy.setOnClickListener(v -> presenter.showPrivacy());
        service.setOnClickListener(v -> presenter.showServiceAgreement());
        agree.setOnClickListener(v -> {
            PreferencesUtil.set(PREF_AGREEMENT_ACCEPTED, true);
            agreementPanel.setVisibility(View.GONE);
            start();
        });
        disagree.setOnClickListener(v -> finish());

        if (isAgreementAccepted()) {
            start();
        } else {
            agreementPanel.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isAgreementAccepted() {
        Boolean accepted = PreferencesUtil.getBoolean(PREF_AGREEMENT_ACCEPTED, false);
        return accepted != null && accepted;
    }

    /** Runs the splash requests, then moves on after a short delay. */
    void start() {
        presenter.loadConfigCode();
        presenter.checkExperience();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        presenter.loadAdSplashes(metrics.widthPixels, metrics.heightPixels);
        handler.postDelayed(nextScreen, NEXT_SCREEN_DELAY_MS);
    }

    /** Signed in: the route "home"; otherwise the login screen. */
    void goToNextScreen() {
        if (leaving || isFinishing()) {
            return;
        }
        leaving = true;
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            UrlRouter.execute(new RouteBuilder(this, "home"));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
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
    public void gotoWeb(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.open(this, url, bundle);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(nextScreen);
        presenter.onDestroy();
        super.onDestroy();
    }
}
