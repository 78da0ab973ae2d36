// The app's web view (JavaScript and DOM storage on).
package com.syteno.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TuyaWebView extends WebView {

    public TuyaWebView(Context context) {
        super(context);
        // Both constructors call init, so pages get JavaScript and DOM storage whether the view is
        // built in code or inflated from XML with attributes.
        init();
    }

    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Silences lint's warning about turning JavaScript on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
