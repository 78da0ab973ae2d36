/*
 * Builds a network-monitor statistics event that adds the app id, country code and an optional
 * extra parameter to the reported JSON. The app id is static, so it is looked up once and shared
 * by every later event.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.wxop.stat.a.e;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkStatEvent extends BaseStatEvent {

    public static String appId;

    public String countryCode = null;
    /*额外参数*/
    public String extraParam = null;


    public NetworkStatEvent(Context context, int id, StatSpecifyReportedInfo info) {
        super(context, id, info);
        countryCode = AppConfig.getInstance(context).getCountryCode();

        if (null == appId) {
            // Only the first construction that finds appId null does the lookup, and the value
            // then stays for the process.
            appId = DeviceUtils.getAppId(context);
        }
    }

    /**
     * 设置额外参数
     */
    public final void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    @Override
    public final boolean appendExtras(JSONObject json) throws JSONException {
        JsonUtil.put(json, "op", appId);
        JsonUtil.put(json, "cn", countryCode);
        // With org.json, putting a null value removes the key, so sp is left out until
        // setExtraParam supplies a value.
        json.put("sp", extraParam);
        return true;
    }

    @Override
    public final e getEventType() {
        return e.NETWORK_MONITOR;
    }

}
