/*
 * Handles four web bridge actions, matched by exact name: clear the web cache, turn caching off
 * and back on, report whether caching is on, and toggle WebView remote debugging. handleMessage
 * returns true for those four names and false for any other action.
 */
package com.tuya.smart.common.light;

import android.os.Build;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewDebugPlugin extends H5Plugin {

    // cache mode saved while caching is disabled
    public static int savedCacheEnabled = WebCacheSettings.MODE_ON;

    @Override
    public boolean handleMessage(String action, String params, WebEventSender sender) {

        if ("clearTuyaWebViewCache".equals(action)) {
            clearCache(params, sender);
            return true;
        }

        if ("setTuyaWebViewCacheEnabled".equals(action)) {
            setCacheEnabled(params, sender);
            return true;
        }

        if ("isTuyaWebViewCacheEnabled".equals(action)) {
            isCacheEnabled(params, sender);
            return true;
        }

        if ("setWebViewDebugEnabled".equals(action)) {
            setDebugEnabled(params, sender);
            return true;
        }

        return false;
    }

    public final void setCacheEnabled(String params, WebEventSender sender) {
        try {
            // Malformed params JSON lands in the catch and reports sender.error() with no result.
            JSONObject param = new JSONObject(params);
            boolean value = param.optBoolean("enabled", false);

            WebCacheSettings settings = WebCacheSettings.getInstance();

            // Mode 0 means caching is off. Disabling saves the current mode in the static
            // savedCacheEnabled and sets 0, and enabling restores that mode only when the current
            // mode is 0. For example, from mode 2, disable saves 2 and sets 0, and enable sets 2
            // again. A missing enabled key counts as false and disables caching.
            if (value) {
                if (settings.getMode() == 0) {
                    settings.setMode(savedCacheEnabled);
                }
            } else if (settings.getMode() != 0) {
                savedCacheEnabled = settings.getMode();
                settings.setMode(0);
            }

            sender.success();
        } catch (Exception e) {
            sender.error();
        }
    }

    public final void isCacheEnabled(String params, WebEventSender sender) {
        JsResult result = new JsResult();
        // The flag is sent as the strings true or false, not as JSON booleans.
        if (WebCacheSettings.getInstance().getMode() == 0) {
            result.put("enabled", "false");
        } else {
            result.put("enabled", "true");
        }
        sender.success(result);
    }

    public final void setDebugEnabled(String params, WebEventSender sender) {
        JsResult result = new JsResult();

        try {
            JSONObject param = new JSONObject(params);
            boolean value = param.optBoolean("enabled", false);

            // WebView.setWebContentsDebuggingEnabled exists only from API 19, so older devices get
            // an error result instead of the call.
            if (Build.VERSION.SDK_INT < 19) {
                result.put("error", "api level < 19");
                sender.error(result);
                return;
            }

            WebView.setWebContentsDebuggingEnabled(value);

            sender.success();

        } catch (Throwable e) {
            result.put("error", "failed to enable debugging");
            sender.error(result);
        }
    }

    public final void clearCache(String params, WebEventSender sender) {
        WebCacheSettings.getInstance().clearCache(context);
        sender.success();
    }
}
