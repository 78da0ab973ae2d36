package com.tuya.smart.common.light;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.IHyBridBrowserView;

import wendu.dsbridge.CompletionHandler;

public class HyBridJsBridge {

    public IHyBridBrowserView browserView;

    public HyBridJsBridge(IHyBridBrowserView browserView) {
        this.browserView = browserView;
    }

    /**
     * hideTopBar
     *
     * @param msg     jscall msg info (Object)
     * @param handler jscallback function
     */
    @JavascriptInterface
    public void hideTopBar(Object msg, CompletionHandler<String> handler) {
        String text = "handleOpen " + msg;
        browserView.hideTopBar();
        // complete() with no value resolves the script's call without a result.
        handler.complete();
    }

    /**
     * showTopBar
     *
     * @param msg     jscall msg info (Object)
     * @param handler jscallback function
     */
    @JavascriptInterface
    public void showTopBar(Object msg, CompletionHandler<String> handler) {
        String text = "handleOpen " + msg;
        browserView.showTopBar();
        handler.complete();
    }

    /**
     * topBarBgColor
     *
     * @param msg     jscall msg info (Object)
     * @param handler jscallback function
     */
    @JavascriptInterface
    public void topBarBgColor(Object msg, CompletionHandler<String> handler) {
        String text = "handleOpen " + msg;
        // msg is passed through unparsed; the view interprets it.
        browserView.topBarBgColor(msg);
        handler.complete();
    }

    /**
     * 设置标题
     *
     * @param msg     jscall msg info (Object)
     * @param handler jscallback function
     */
    @JavascriptInterface
    public void title(Object msg, CompletionHandler<String> handler) {
        String text = "handleOpen " + msg;
        browserView.setTopTitle(msg);
        handler.complete();
    }

    @JavascriptInterface
    public void cancelButtonTap(Object msg, CompletionHandler<String> handler) {
        browserView.startFinish();
    }

    @JavascriptInterface
    public void apiRequest(Object msg, CompletionHandler<String> handler) {
        // The handler is handed to the view, which is then responsible for completing the script's
        // call.
        browserView.apiRequest(msg, handler);
    }

}
