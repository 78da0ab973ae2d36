// Decides whether the web view hands a url to the app instead of loading it.
package com.syteno.stencil.component.webview.urlintercept;

public interface URLIntercepterInterface {
    boolean intercept(String url);
}
