package com.tuya.smart.jsbridge.mvp;

import java.util.Map;

/**
 * Web screen driven by WebViewPresenter2: loads the page with the given request headers.
 */
public interface IMainView {
    void webViewLoad(Map<String, String> headers);
}
