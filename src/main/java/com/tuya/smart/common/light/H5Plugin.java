/*
 * Base class for plugins bound to a TuyaWebView. initialize stores the context and view, and the
 * lifecycle hooks switch the active flag. Subclasses answer each message in handleMessage, which
 * gets an action, a JSON argument string and a WebEventSender.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

public abstract class H5Plugin {
    public Context context;
    public TuyaWebView webView;
    /**
     * Starts true. onPause and onDestroy clear it, and onResume sets it again.
     */
    public boolean active = true;
    
    public void initialize(Context context, TuyaWebView view) {
        // Delegates with null args, so a subclass that overrides only the three-argument form also
        // covers this call.
        this.initialize(context, view, null);
    }

    public void onResume() {
        active = true;
    }

    public void onPause() {
        active = false;
    }
    
    public void initialize(Context context, TuyaWebView view, Object[] args) {
        this.context = context;
        this.webView = view;
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    public void onLayout(int changed, int left, int top, int right) {

    }
    
    public void onDestroy() {
        this.active = false;
    }
    
    public abstract boolean handleMessage(String action, String jsonArgs, WebEventSender callback);
}
