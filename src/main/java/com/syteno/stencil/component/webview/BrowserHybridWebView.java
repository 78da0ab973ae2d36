// Web view of the browser screen that hosts the hybrid (JS bridge) plugins.
package com.syteno.stencil.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.common.light.PluginManager2;
import com.tuya.smart.common.light.WebEventSender;

public class BrowserHybridWebView extends TuyaWebView {

    /** Name under which the page finds the plugin entry: HybridNative.call(plugin, action, params, callbackId). */
    public static final String JS_ENTRY = "HybridNative";

    public BrowserHybridWebView(Context context) {
        super(context);
        addPluginEntry();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPluginEntry();
    }

    @SuppressLint("JavascriptInterface")
    private void addPluginEntry() {
        addJavascriptInterface(new PluginEntry(), JS_ENTRY);
    }

    /** Sends events (and answers without a callback id) from native code to this page. */
    public WebEventSender getCallBackContext() {
        return new WebEventSender(this);
    }

    /** The page's calls: each runs on the main thread in the registered plugin of that name; its answer goes to callbackId. */
    public final class PluginEntry {
        @JavascriptInterface
        public void call(final String plugin, final String action, final String params, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    WebEventSender sender = new WebEventSender(BrowserHybridWebView.this, callbackId);
                    if (!PluginManager2.getInstance().handleMessage(getContext(), BrowserHybridWebView.this,
                            plugin, action, params, sender)) {
                        sender.error("no plugin action " + plugin + "." + action);
                    }
                }
            });
        }
    }
}
