/*
 * A web plugin that stores the initialization Context in the inherited context field and defers
 * execute to WebPlugin.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class ContextAwareWebPlugin extends WebPlugin {
    @Override
    public void execute(String funcName, WebEventSender callback) {
        super.execute(funcName, callback);
    }

    @Override
    public void initialize(Context context, TuyaWebView webView, Object[] args) {
        // The web view and args are ignored.
        this.context = context;
    }
}
