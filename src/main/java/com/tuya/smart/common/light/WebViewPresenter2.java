/*
 * Prepares a web page from the launching Intent and loads it once request params and the domain
 * whitelist state allow. init reads the url, title, login, toolbar and from_pannel extras. setUrl
 * and reload only call loader.fetchRegionHeaders, and the view's webViewLoad is called only from
 * handleMessage. Message 3 stores the params and loads at once if a whitelist is already present,
 * otherwise it asks for one. Message 1 loads with the stored params when its Boolean is true.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.jsbridge.mvp.IMainView;

import java.util.Map;

public class WebViewPresenter2 extends BasePresenter{
    public IMainView view;
    public String url;
    public String title;
    public Intent intent;
    public boolean loginRequired;
    public boolean toolbarVisible;
    public boolean fromPannel;
    public Map<String, String> params;
    /**
     * Also shares this presenter's mHandler, through which the messages handled below can be sent.
     */
    public DomainWhiteListModel loader;

    public WebViewPresenter2(Context context, Intent intent, IMainView view) {
        super(context);
        this.intent = intent;
        loader = new DomainWhiteListModel(context, mHandler);
        this.view = view;
        init();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        init();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public boolean isFromPannel() {
        return fromPannel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:{
                // The Result's obj must be a Map<String, String>, otherwise the cast fails. These
                // params are kept for a later message 1.
                Result regions = (Result) msg.obj;
                params = (Map<String, String>) regions.obj;
                if (loader.hasWhiteList()){
                    view.webViewLoad(params);
                    // A cached whitelist allows loading now, and the whitelist is refreshed
                    // afterwards with false. Without a whitelist, the load waits for message 1.
                    loader.fetchWhiteList(false);
                }else {
                loader.fetchWhiteList(true);
            }
                break;
            }
            case 2:
                break;
            case 1:{
                Result list = (Result) msg.obj;
                // Only a true Boolean loads. If message 3 has not arrived yet, params is still
                // null at this point.
                if ((Boolean) list.obj){
                    view.webViewLoad(params);
                }
                break;
            }
        }
        // Every message, handled here or not, is passed on to BasePresenter.
        return super.handleMessage(msg);
    }

    public final void init() {
        String url = intent.getStringExtra("Uri");
        // An empty or invalid Uri extra falls back to about:blank, so url is never null after
        // init.
        if (TextUtils.isEmpty(url) || !StatusBarHelper.isValidUrl(url)) {
            url = "about:blank";
        }
        this.url = url;
        // The title is first taken from the url's own Title query parameter, and a non-empty Title
        // extra then overrides it.
        this.title = parseTitle(this.url);
        this.loginRequired = intent.getBooleanExtra("Login", false);
        this.toolbarVisible = intent.getBooleanExtra("Toolbar", true);
        this.fromPannel= intent.getBooleanExtra("from_pannel", false);

        String title = intent.getStringExtra("Title");
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }

    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url) || !StatusBarHelper.isValidUrl(url))
            this.url = "about:blank";
        else
            this.url = url;
        // Unlike init, this leaves the title unchanged and starts a new region header fetch.
        loader.fetchRegionHeaders();
    }

    public final String parseTitle(String url) {
        // Android's Uri throws UnsupportedOperationException for opaque URIs, so about:blank
        // returns null here. A url with the query Title=Help returns Help.
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("Title");
        } catch (Exception e) {
            return null;
        }
    }

    public void reload(){
        loader.fetchRegionHeaders();
    }
}
