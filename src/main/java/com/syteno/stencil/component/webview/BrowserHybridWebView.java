// Web view of the browser screen that hosts the hybrid (JS bridge) plugins.
package com.syteno.stencil.component.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class BrowserHybridWebView extends TuyaWebView {

    public BrowserHybridWebView(Context context) {
        super(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
