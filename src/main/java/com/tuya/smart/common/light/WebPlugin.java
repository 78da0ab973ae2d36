// Base of a web plugin whose JS functions are public methods taking a WebEventSender.
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebPlugin {
    public Context context;
    public TuyaWebView webView;

    public void initialize(Context context, TuyaWebView webView, Object[] args) {
        this.context = context;
        this.webView = webView;
    }

    /** Calls the public method funcName(WebEventSender); an unknown name answers an error. */
    public void execute(String funcName, WebEventSender callback) {
        try {
            Method method = getClass().getMethod(funcName, WebEventSender.class);
            method.invoke(this, callback);
        } catch (NoSuchMethodException e) {
            callback.error("no such function: " + funcName);
        } catch (IllegalAccessException | InvocationTargetException e) {
            callback.error(String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
    }
}
