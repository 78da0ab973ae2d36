package com.tuya.smart.jsbridge;

import wendu.dsbridge.CompletionHandler;

/**
 * Web screen controlled by the page's hybrid JS API: top bar, title, closing, API requests.
 */
public interface IHyBridBrowserView {
    void hideTopBar();

    void showTopBar();

    void topBarBgColor(Object color);

    void setTopTitle(Object title);

    void startFinish();

    /**
     * Runs a cloud API request described by msg; the view completes the handler with the answer.
     */
    void apiRequest(Object msg, CompletionHandler<String> handler);
}
