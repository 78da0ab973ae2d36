// Web view of the hybrid container: the app's web view plus named JS objects added for the page.
package com.tuya.smart.jsbridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

import java.util.HashMap;
import java.util.Map;

public class TuyaWebview extends TuyaWebView {

    public final Map<String, Object> jsObjects = new HashMap<>();

    public TuyaWebview(Context context) {
        super(context);
    }

    public TuyaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Exposes the object to the page under namespace (its @JavascriptInterface methods). */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null || namespace == null) {
            return;
        }
        jsObjects.put(namespace, object);
        addJavascriptInterface(object, namespace);
    }

    public void removeJavascriptObject(String namespace) {
        if (jsObjects.remove(namespace) != null) {
            removeJavascriptInterface(namespace);
        }
    }

    public Object getJavascriptObject(String namespace) {
        return jsObjects.get(namespace);
    }
}
