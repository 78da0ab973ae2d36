/*
 * Web container: loads the page of the "Uri" extra with region headers once the whitelist is known, through its
 * native components (web view, error page, hybrid urls) and the page presenter, so a banned host gets the error
 * page and only a trusted host gets the headers, cookies and the JS APIs (token, app, hybrid top bar).
 */
package com.tuya.smart.jsbridge;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.AppJsApi;
import com.tuya.smart.common.light.BaseItem;
import com.tuya.smart.common.light.ComponentContext;
import com.tuya.smart.common.light.ErrorPageComponent;
import com.tuya.smart.common.light.HyBridJsBridge;
import com.tuya.smart.common.light.HybridUrlComponent;
import com.tuya.smart.common.light.NativeComponentRegistry;
import com.tuya.smart.common.light.PushSettingModel;
import com.tuya.smart.common.light.TokenJsBridge;
import com.tuya.smart.common.light.TtidProvider;
import com.tuya.smart.common.light.UrlFilter;
import com.tuya.smart.common.light.WebViewNativeComponent;
import com.tuya.smart.common.light.WebViewPresenter;
import com.tuya.smart.common.light.WebViewPresenter2;
import com.tuya.smart.common.light.WhiteListStorage;
import com.tuya.smart.jsbridge.business.bean.Response;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;

import java.util.Collections;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/**
 * Two presenters split the work: WebViewPresenter2 is built from the intent and calls back
 * webViewLoad, and WebViewPresenter runs the web view and the error view. The IHyBridBrowserView
 * methods serve the hybrid bridge.
 */
public class WebViewActivity extends BaseActivity implements IMainView, IHyBridBrowserView {

    /** Namespaces under which the page finds the JS APIs. */
    public static final String NS_TOKEN = "token";
    public static final String NS_APP = "app";
    public static final String NS_HYBRID = "hybrid";

    /**
     * Built from the intent; supplies the title, the toolbar flag and the url, and holds this
     * activity as its IMainView.
     */
    private WebViewPresenter2 presenter;
    /**
     * Drives the web view and the error view: loading by url or headers, history navigation,
     * showing and hiding.
     */
    private WebViewPresenter page;
    /**
     * Routes actions by component id; the Host it is given lets each component reach the page and
     * the other components.
     */
    private NativeComponentRegistry components;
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
        // The toolbar shows only when the presenter's flag is set; the hybrid calls below can
        // change it later.
        topBar.setVisibility(presenter.isToolbarVisible() ? View.VISIBLE : View.GONE);
        titleView.setText(presenter.getTitle());
        // Built with the same url that is handed back to WebViewPresenter2 at the end of onCreate.
        page = WebViewPresenter.PresenterBuilder.newBuilder().setWebView(webView)
                .setErrorView((WebErrorView) findViewById(R.id.jsbridge_error_view)).setUrl(presenter.getUrl()).build();
        // Registered before the prompt hook and the load below, since both dispatch to these
        // components.
        components = new NativeComponentRegistry(new Host());
        components.register(new WebViewNativeComponent());
        components.register(new ErrorPageComponent());
        components.register(new HybridUrlComponent());
        // A page's prompt with the key "ty_hybrid:" carries a hybrid url (hybrid://instance:key/event?params).
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Boolean.TRUE.equals treats a null or non-Boolean result as not handled. A
                // handled prompt is confirmed and consumed, so no dialog appears; any other prompt
                // gets the default handling.
                if (Boolean.TRUE.equals(components.dispatch(R.id.plugin_dispatch_component, R.id.plugin_dispatch_exe_action,
                        new Object[]{url, message, defaultValue}))) {
                    result.confirm();
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // Runs last, once the components and prompt hook exist; the presenter holds this activity
        // as its view and can answer through webViewLoad.
        presenter.setUrl(presenter.getUrl());
    }

    @Override
    public void webViewLoad(Map<String, String> headers) {
        // The JS APIs go to the pages that get the cookies and plugins: in debug mode or on a host the whitelist trusts.
        if (TtidProvider.allowsAllHosts() || UrlFilter.checkUrlAccess(WhiteListStorage.loadWhiteListData(),
                Uri.parse(page.getUrl()).getHost()).second) {
            // The host checked comes from the page presenter's url, and the pair's second value
            // decides. All three bridges share one handler bound to the main looper.
            SafeHandler handler = new SafeHandler(Looper.getMainLooper());
            webView.addJavascriptObject(new TokenJsBridge(handler), NS_TOKEN);
            webView.addJavascriptObject(new AppJsApi(this, handler), NS_APP);
            // The hybrid bridge gets this activity; hideTopBar, showTopBar, topBarBgColor,
            // setTopTitle, startFinish and apiRequest below are the methods the hybrid API drives.
            webView.addJavascriptObject(new HyBridJsBridge(this), NS_HYBRID);
        }
        // Runs whether or not the bridges were added; the web view component gets the headers as
        // its action data.
        components.dispatch(R.id.webview_component, R.id.webview_load_header_action, headers);
    }

    /** The container's parts as its native components reach them: the page presenter, the components, the error page. */
    private final class Host extends ComponentContext implements ComponentContext.WebViewController,
            ComponentContext.ComponentManager, ComponentContext.ErrorPage {

        /**
         * Built on the activity as its context.
         */
        Host() {
            super(WebViewActivity.this);
        }

        @Override
        public Activity getActivity() {
            return WebViewActivity.this;
        }

        /** No navigator component is registered: the top bar follows the page's hybrid JS calls. */
        @Override
        public ToolbarController getToolbarController() {
            // Returning null leaves the components with no toolbar controller.
            return null;
        }

        @Override
        public WebViewController getWebViewController() {
            // The Host itself is the web view controller, the component manager and the error
            // page, so one object answers all three lookups.
            return this;
        }

        @Override
        public ComponentManager getComponentManager() {
            return this;
        }

        @Override
        public NativeComponentRegistry getManager() {
            return components;
        }

        @Override
        public ErrorPage getErrorPage() {
            return this;
        }

        @Override
        public JsBridgeManager getJsBridgeManager() {
            // A bridge manager whose items are always an empty map, so components find no JS
            // bridge items through it.
            return Collections::<String, BaseItem>emptyMap;
        }

        @Override
        public ActivityStarter getActivityLauncher() {
            // Starts activities for a result on this activity, so their results come back to its
            // onActivityResult.
            return WebViewActivity.this::startActivityForResult;
        }

        @Override
        public void loadUrl(ComponentContext host, String url) {
            page.loadPageWithUrl(host, url);
        }

        @Override
        public void loadUrlWithHeaders(ComponentContext host, Map<String, String> headers) {
            page.loadPageWithHeaders(host, headers);
        }

        @Override
        public void reload(ComponentContext host) {
            // Reload goes through WebViewPresenter2, while the other page operations go to the
            // page presenter.
            presenter.reload();
        }

        @Override
        public String getUrl() {
            return page.getUrl();
        }

        @Override
        public boolean canGoBack() {
            return page.canGoBack();
        }

        @Override
        public boolean canGoForward() {
            return page.canGoForward();
        }

        @Override
        public boolean goToPage(int steps) {
            return page.navigateBy(steps);
        }

        @Override
        public void show() {
            page.showWebView();
        }

        @Override
        public void hide() {
            page.hideWebView();
        }

        @Override
        public void makeInvisible() {
            page.makeWebViewInvisible();
        }

        @Override
        public Object doAction(int componentId, int action, Object data) {
            // doAction and callAction both dispatch straight to the registry and return what it
            // returns.
            return components.dispatch(componentId, action, data);
        }

        @Override
        public Object callAction(int componentId, int action, Object data) {
            return components.dispatch(componentId, action, data);
        }

        @Override
        public Map<String, ?> getItems() {
            return Collections.emptyMap();
        }

        @Override
        public void showErrorPage(String url, ComponentContext host) {
            // Hides the web view before showing the error, so only one of the two is visible;
            // hideErrorPage reverses both steps.
            page.hideWebView();
            page.showLoadError(url, host);
        }

        @Override
        public void hideErrorPage() {
            page.hideErrorView();
            page.showWebView();
        }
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
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; any other string, including
        // "null" from a null color, throws IllegalArgumentException.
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
        // msg is turned into text and parsed as one JSON object; getString("postData") below
        // passes the nested object on as a JSON string.
        JSONObject request = JSON.parseObject(String.valueOf(msg));
        // Each callback completes the handler once with a serialized Response: success with the
        // result as data, or REQUEST_SERVER_FAIL with the server's error message.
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
