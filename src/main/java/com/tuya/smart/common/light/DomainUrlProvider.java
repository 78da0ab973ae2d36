/*
 * Configures the base API URL provider for a proprietary cloud region from a Domain, which can be
 * loaded from the userRegion.json asset. The constructor applies a non-null Domain by setting the
 * region, proprietary-cloud mode, the default domain and a one-entry region-to-domain JSON map.
 * loadDomainFromAssets parses the asset with fastjson and makes the endpoint URLs end in api.json.
 * It returns null unless every required field is present.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.user.bean.Domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DomainUrlProvider extends ApiUrlProvider {
    public DomainUrlProvider(Context context, Domain domain) {
        super(context);
        // A null domain leaves the base provider's own settings untouched.
        if (domain != null) {
            applyDomain(domain);
        }
    }

    /**
     * Requires a non-null domain. The JSON is a single-entry object keyed by the region code, and
     * the same code is set as the region, so both stay consistent.
     */
    public final void applyDomain(Domain domain) {
        Map<String, Domain> map = new HashMap<>(1);
        map.put(domain.getRegionCode(), domain);
        String domainJson = JSON.toJSONString(map);
        setRegion(domain.getRegionCode());
        useProprietaryCloud(true);
        setDefaultDomain(domain);
        setDomainJson(domainJson);
    }

    /**
     * Lines are concatenated without separators before parsing. The result is null on an I/O
     * failure, on an empty file, on a JSON null, or when any required field is empty.
     */
    public static Domain loadDomainFromAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuilder sb = new StringBuilder();
        String mContent;
        try (InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("userRegion.json"));
             BufferedReader bf = new BufferedReader(inputStreamReader)) {
            while ((mContent = bf.readLine()) != null) {
                sb.append(mContent);
            }
            // An empty asset skips parsing and falls through to the final null.
            if (!TextUtils.isEmpty(sb.toString())) {
                Domain domain = new Domain();
                JSONObject object = JSON.parseObject(sb.toString());
                if (object == null) return null;
                String mobileApiUrl = object.getString("mobileApiUrl");
                String logUrl = "";
                if (TextUtils.isEmpty(mobileApiUrl)) return null;
                if (!mobileApiUrl.contains("api.json")) {
                    logUrl = mobileApiUrl + "/log.json";
                    mobileApiUrl = mobileApiUrl + "/api.json";
                } else {
                    logUrl = mobileApiUrl.replace("api.json", "log.json");
                }

                domain.setMobileApiUrl(mobileApiUrl);
                domain.setLogUrl(logUrl);

                // The QUIC and speech endpoints get "/api.json" appended only when it is missing,
                // and no log URL is derived for them.
                String mobileQuicUrl = object.getString("mobileQuicUrl");
                if (TextUtils.isEmpty(mobileQuicUrl)) return null;
                if (!mobileQuicUrl.contains("api.json")) {
                    mobileQuicUrl += "/api.json";
                }
                domain.setMobileQuicUrl(mobileQuicUrl);

                String aispeechQuicUrl = object.getString("aispeechQuicUrl");
                if (TextUtils.isEmpty(aispeechQuicUrl)) return null;
                if (!aispeechQuicUrl.contains("api.json")) {
                    aispeechQuicUrl += "/api.json";
                }
                domain.setAispeechQuicUrl(aispeechQuicUrl);

                String aispeechHttpsUrl = object.getString("aispeechHttpsUrl");
                if (TextUtils.isEmpty(aispeechHttpsUrl)) return null;
                if (!aispeechHttpsUrl.contains("api.json")) {
                    aispeechHttpsUrl += "/api.json";
                }
                domain.setAispeechHttpsUrl(aispeechHttpsUrl);

                // These six values are stored exactly as read; all of them, including the region
                // code, must be non-empty or the whole load yields null.
                String mobileMqttUrl = object.getString("mobileMqttUrl");
                String gwApiUrl = object.getString("gwApiUrl");
                String gwMqttUrl = object.getString("gwMqttUrl");
                String mqttQuicUrl = object.getString("mqttQuicUrl");
                String mobileMediaMqttUrl = object.getString("mobileMediaMqttUrl");
                String regionCode = object.getString("regionCode");
                if (TextUtils.isEmpty(mobileMqttUrl)) return null;
                if (TextUtils.isEmpty(gwApiUrl)) return null;
                if (TextUtils.isEmpty(gwMqttUrl)) return null;
                if (TextUtils.isEmpty(mqttQuicUrl)) return null;
                if (TextUtils.isEmpty(mobileMediaMqttUrl)) return null;
                if (TextUtils.isEmpty(regionCode)) return null;
                domain.setMobileMqttUrl(mobileMqttUrl);
                domain.setGwApiUrl(gwApiUrl);
                domain.setGwMqttUrl(gwMqttUrl);
                domain.setMqttQuicUrl(mqttQuicUrl);
                domain.setMobileMediaMqttUrl(mobileMediaMqttUrl);
                domain.setRegionCode(regionCode);
                return domain;
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
