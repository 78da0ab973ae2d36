// H5 plugin "TYNetwork": cloud API requests made for a device panel page.
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class NetworkPlugin extends H5Plugin {
    /**
     * Set only by initialize; both fields stay null when fewer than three args arrive.
     */
    public String gwId;
    public String devId;

    /** args: web view, gateway id, device id. */
    @Override
    public void initialize(Context context, TuyaWebView webView, Object[] args) {
        super.initialize(context, webView, args);
        if (args != null && args.length >= 3) {
            // args[0] is the web view, so the ids sit at indexes 1 and 2.
            this.gwId = (String) args[1];
            this.devId = (String) args[2];
        }
    }

    @Override
    public boolean handleMessage(String action, String jsonArgs, final WebEventSender callback) {
        if (!"apiRequest".equals(action)) {
            return false;
        }
        // Null or empty arguments parse as an empty object, which then fails the api check below.
        JSONObject args = JSON.parseObject(TextUtils.isEmpty(jsonArgs) ? "{}" : jsonArgs);
        // "a" holds the API name; "v" is its version and "postData" its body, both passed on as
        // given.
        String api = args.getString("a");
        if (TextUtils.isEmpty(api)) {
            callback.error("api error");
            return true;
        }
        // Each request uses a new PushSettingModel, which receives the ids from initialize.
        new PushSettingModel().apiRequest4Json(gwId, devId, api, args.getString("v"), args.getString("postData"),
                new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                        // The page receives the error code translated for display.
                        callback.error(DeviceDisplayUtil.translateErrorCode(response.getErrorCode()));
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                        // A null result reaches the page as "{}".
                        callback.success(new JsResult(data == null ? "{}" : data.toJSONString()));
                    }
                });
        // True means the action was handled; the answer comes later through callback.
        return true;
    }
}
