// Sends the answer of one JS bridge call, or a named event, back to the page of a web view.
package com.tuya.smart.common.light;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Each sender targets one web view and, for call results, one callback id. Results go to the
 * page's onResult and events to onEvent, both through evaluate.
 */
public class WebEventSender {

    /** Page-side object that receives results and events. */
    public static final String JS_BRIDGE = "window.HybridBridge";

    public final WebView webView;
    public final String callbackId;

    public WebEventSender(WebView webView) {
        this(webView, null);
    }

    /**
     * With a null callbackId, results are sent with a JS null id, as for a sender built only to
     * fire events.
     */
    public WebEventSender(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void success() {
        success(new JsResult());
    }

    public void success(JsResult result) {
        sendResult("success", result);
    }

    public void error() {
        error(new JsResult());
    }

    public void error(String message) {
        error(new JsResult(message));
    }

    public void error(JsResult result) {
        sendResult("error", result);
    }

    /** Dispatches a named event with its data (usually JSON text) to the page. */
    public void sendEvent(String event, String data) {
        // Null or empty data becomes JS null. Text starting with { or [ is inserted as raw JSON,
        // and anything else is quoted as a string. For example, "on" arrives as the string "on",
        // and "5" as the string "5", not a number.
        String payload = data == null || data.isEmpty() ? "null" : data;
        if (!payload.equals("null") && !payload.startsWith("{") && !payload.startsWith("[")) {
            payload = JSONObject.quote(payload);
        }
        // The leading bridge check turns the call into a no-op when the page has no HybridBridge,
        // instead of a script error.
        evaluate(JS_BRIDGE + " && " + JS_BRIDGE + ".onEvent(" + JSONObject.quote(event) + "," + payload + ");");
    }

    public static void fireEvent(WebView webView, String event, String data) {
        new WebEventSender(webView).sendEvent(event, data);
    }

    public final void sendResult(String status, JsResult result) {
        String id = callbackId == null ? "null" : JSONObject.quote(callbackId);
        // A null result is sent as an empty object.
        String json = result == null ? "{}" : result.toJsonString();
        evaluate(JS_BRIDGE + " && " + JS_BRIDGE + ".onResult(" + id + "," + JSONObject.quote(status) + "," + json + ");");
    }

    public final void evaluate(final String script) {
        if (webView == null) {
            return;
        }
        // Posting to the view runs the script on its UI thread, where WebView calls belong, so a
        // sender can be used from any thread. The script's return value is discarded.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
