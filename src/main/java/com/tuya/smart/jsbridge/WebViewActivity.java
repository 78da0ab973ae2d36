/* Web container: loads the page of the "Uri" extra with region headers once the whitelist is known, and hands the page the JS APIs (token, app, hybrid top bar). */
package com.tuya.smart.jsbridge;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.AppJsApi;
import com.tuya.smart.common.light.HyBridJsBridge;
import com.tuya.smart.common.light.PushSettingModel;
import com.tuya.smart.common.light.TokenJsBridge;
import com.tuya.smart.common.light.WebViewPresenter2;
import com.tuya.smart.jsbridge.business.bean.Response;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import java.util.Map;

import wendu.dsbridge.CompletionHandler;

public class WebViewActivity extends BaseActivity implements IMainView, IHyBridBrowserView {

    /** Namespaces under which the page finds the JS APIs. */
    public static final String NS_TOKEN = "token";
    public static final String NS_APP = "app";
    public static final String NS_HYBRID = "hybrid";

    private WebViewPresenter2 presenter;
    private TuyaWebview webView;
    private View topBar;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsbridge_activity_web);
        webView = findViewById(R.id.jsbridge_webview);
        topBar = findViewById(R.id.jsbridge_top_bar);
        titleView = findViewById(R.id.jsbridge_title_tv);
        presenter = new WebViewPresenter2(this, getIntent(), this);
        topBar.setVisibility(presenter.isToolbarVisible() ? View.VISIBLE : View.GONE);
        titleView.setText(presenter.getTitle());
        SafeHandler handler = new SafeHandler(Looper.getMainLooper());
        webView.addJavascriptObject(new TokenJsBridge(handler), NS_TOKEN);
        webView.addJavascriptObject(new AppJsApi(this, handler), NS_APP);
        webView.addJavascriptObject(new HyBridJsBridge(this), NS_HYBRID);
        presenter.setUrl(presenter.getUrl());
    }

    @Override
    public void webViewLoad(Map<String, String> headers) {
        webView.loadUrl(presenter.getUrl(), headers);
    }

    @Override
    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    @Override
    public void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void topBarBgColor(Object color) {
        topBar.setBackgroundColor(Color.parseColor(String.valueOf(color)));
    }

    @Override
    public void setTopTitle(Object title) {
        titleView.setText(String.valueOf(title));
    }

    @Override
    public void startFinish() {
        finish();
    }

    /** msg: {"a": api name, "v": version, "postData": {...}}; the handler gets a Response as JSON. */
    @Override
    public void apiRequest(Object msg, final CompletionHandler<String> handler) {
        JSONObject request = JSON.parseObject(String.valueOf(msg));
        new PushSettingModel().apiRequest4Json(null, null, request.getString("a"), request.getString("v"),
                request.getString("postData"), new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject result, String api) {
                        Response answer = new Response();
                        answer.setErrorCode(Response.REQUEST_SERVER_FAIL);
                        answer.setErrorMsg(response.getErrorMsg());
                        handler.complete(JSON.toJSONString(answer));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject result, String api) {
                        Response answer = new Response();
                        answer.setSuccess(true);
                        answer.setData(result);
                        handler.complete(JSON.toJSONString(answer));
                    }
                });
    }
}
