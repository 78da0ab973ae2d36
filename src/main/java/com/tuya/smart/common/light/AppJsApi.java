/*
 * Exposes methods to WebView JavaScript through @JavascriptInterface, with dsbridge
 * CompletionHandler for asynchronous replies. appScheme answers through the handler with a
 * serialized Scheme. getAppInfo returns its result directly as a JSON string built from app,
 * device, battery, SIM and user data. handleOpen and handleRedirect only build a string from the
 * message.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.business.bean.Scheme;

import wendu.dsbridge.CompletionHandler;

public class AppJsApi extends ResultDispatcher {

    public Context context;

    public AppJsApi(Context context, SafeHandler safeHandler) {
        super(safeHandler);
        this.context = context;
    }

    @JavascriptInterface
    public void appScheme(Object msg, CompletionHandler<String> handler) {
        Scheme appScheme = new Scheme();
        appScheme.data = new Scheme.Data();
        appScheme.data.scheme = "syteNo";
        // The reply is a Scheme whose data.scheme holds a fixed string, serialized by fastjson.
        handler.complete(JSON.toJSONString(appScheme));
    }

    @JavascriptInterface
    public void handleOpen(Object msg, CompletionHandler<String> handler) {
        String logMessage = "handleOpen " + msg;
    }

    @JavascriptInterface
    public void handleRedirect(Object msg, CompletionHandler<String> handler) {
        String logMessage = "handleRedirect " + msg;
    }

    @JavascriptInterface
    public String getAppInfo(Object msg) {
        JSONObject jsonObject = new JSONObject();

        // user can be null. Then "service" and "phoneCode" are left out of the result.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        jsonObject.put("appVersion", TuyaSmartNetWork.mAppVersion);
        jsonObject.put("os", "Android");
        jsonObject.put("osSystem", Build.VERSION.RELEASE);
        jsonObject.put("platform", Build.MODEL);
        jsonObject.put("lat", TuyaSmartSdk.getLatitude());
        jsonObject.put("lon", TuyaSmartSdk.getLongitude());
        jsonObject.put("lang", TuyaUtil.getLang(TuyaSmartNetWork.mAppContext));
        // BatteryManager.getIntProperty exists only from API 21 (LOLLIPOP), so older devices and a
        // null context get no "ele" key.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                int currentNow = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                // The instantaneous current reading is stored as a string.
                jsonObject.put("ele", "" + currentNow);
            }

        }
        jsonObject.put("ttid", TuyaSmartNetWork.getTtid());
        if (user != null) {
            jsonObject.put("service", user.getRegFrom());
        }
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getSimOperator gives the SIM's MCC+MNC digits and may be empty. It is stored
                // under "countryCode".
                String code = telephonyManager.getSimOperator();
                jsonObject.put("countryCode", code);
            }
        }
        if (user != null) {
            jsonObject.put("phoneCode", user.getPhoneCode());
        }
        jsonObject.put("clientId", TuyaSmartNetWork.mAppId);
        // Keys skipped above are absent, not null.
        return JSON.toJSONString(jsonObject);
    }

}
