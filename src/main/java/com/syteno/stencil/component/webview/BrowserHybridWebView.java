// Web view of the browser screen that hosts the hybrid (JS bridge) plugins.
package com.syteno.stencil.component.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.common.light.WebEventSender;

public class BrowserHybridWebView extends TuyaWebView {

    public BrowserHybridWebView(Context context) {
        super(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends events (and answers without a callback id) from native code to this page. */
    public WebEventSender getCallBackContext() {
        return new WebEventSender(this);
    }
}
