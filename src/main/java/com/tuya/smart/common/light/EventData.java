// What a web-view event is about: the web view it came from and the event's name (both may be null).
package com.tuya.smart.common.light;

import android.webkit.WebView;

public class EventData {

    public WebView webView;

    public String name;

    public EventData(WebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }
}
