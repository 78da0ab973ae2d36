// H5 plugin "TYCookie": reads and writes cookies of a URL for the page.
package com.tuya.smart.common.light;

import android.webkit.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CookiePlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Only these two actions are handled; anything else returns false, and every handled path
        // returns true.
        if (!"getCookie".equals(action) && !"setCookie".equals(action)) {
            return false;
        }
        try {
            // A null argument string is read as an empty object, which then fails the url check
            // below.
            JSONObject args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
            String url = args.optString("url");
            if (url.isEmpty()) {
                callback.error("url is empty");
                return true;
            }
            CookieManager manager = CookieManager.getInstance();
            if ("getCookie".equals(action)) {
                JsResult result = new JsResult();
                String cookie = manager.getCookie(url);
                // CookieManager gives null when the url has no cookies; the page gets an empty
                // string instead.
                result.put("cookie", cookie == null ? "" : cookie);
                callback.success(result);
            } else {
                manager.setCookie(url, args.optString("cookie"));
                // A missing cookie argument is set as an empty string; flush writes the cookie to
                // persistent storage right away.
                manager.flush();
                callback.success();
            }
        } catch (JSONException e) {
            callback.error(e.getMessage());
        }
        return true;
    }
}
