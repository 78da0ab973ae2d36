/* H5 device panel ("panel_h5"): the view of SmartDevicePresenter; shows the panel page of the "Uri" extra in the
 * hybrid web view, whose plugins (TYSmart, TYNetwork and the base ones) answer the page. */
package com.tuya.smart.panel.webview.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.tuya.smart.common.light.PluginRegistry;
import com.tuya.smart.common.light.SmartDevicePresenter;
import com.tuya.smart.panel.webview.R;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;

import java.util.ArrayList;

/**
 * Implements ISmartDeviceView, so the presenter that receives this activity changes the top bar's
 * colour and visibility, the title, the left button and the more button through these callbacks.
 * It reaches the page through getWebView.
 */
public class SmartDeviceActivity extends BaseActivity implements ISmartDeviceView {

    private SmartDevicePresenter presenter;
    private BrowserHybridWebView webView;
    private View topBar;
    private TextView titleView;
    private TextView leftView;
    private TextView moreView;
    /**
     * Target of the left button, as last set by updateLeftButton. When it is empty or null the
     * button closes the activity; otherwise the URL is loaded into the web view instead.
     */
    private String leftUrl;

    @Override
    public String getPageName() {
        return "SmartDeviceActivity";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_h5_activity);
        webView = findViewById(R.id.panel_h5_webview);
        topBar = findViewById(R.id.panel_h5_top_bar);
        titleView = findViewById(R.id.panel_h5_title_tv);
        leftView = findViewById(R.id.panel_h5_left_tv);
        moreView = findViewById(R.id.panel_h5_more_tv);
        // The title starts from the "Title" extra. getDeviceTitle reads the text view back, so
        // after updateTitle it returns the new title.
        titleView.setText(getIntent().getStringExtra("Title"));
        leftView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(leftUrl)) {
                finish();
            } else {
                webView.loadUrl(leftUrl);
            }
        });
        // The base plugins first: registering them starts the registry anew, then the presenter adds the device's.
        PluginRegistry.registerAll();
        presenter = new SmartDevicePresenter(this, this);
        moreView.setOnClickListener(v -> presenter.gotoMoreActivity(this));
        String uri = getIntent().getStringExtra("Uri");
        // Without a "Uri" extra nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(uri)) {
            webView.loadUrl(uri);
        }
    }

    @Override
    public void colorChange(int color) {
        topBar.setBackgroundColor(color);
    }

    @Override
    public String getDeviceTitle() {
        return titleView.getText().toString();
    }

    @Override
    public BrowserHybridWebView getWebView() {
        return webView;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // GONE rather than INVISIBLE, so the bar's space is freed for the page.
        topBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRightMenuList(ArrayList<GWDetailMenuBean> menuList) {
        // Only the button's visibility depends on the list; the items are not kept here, and a tap
        // on the more button goes to presenter.gotoMoreActivity.
        moreView.setVisibility(menuList == null || menuList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateLeftButton(String name, boolean show, String url) {
        // An empty name keeps the previous label, but the URL is always replaced, so passing null
        // turns the button back into close.
        if (!TextUtils.isEmpty(name)) {
            leftView.setText(name);
        }
        leftView.setVisibility(show ? View.VISIBLE : View.GONE);
        leftUrl = url;
    }

    @Override
    public void updateTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        webView.destroy();
        super.onDestroy();
    }
}
