/*
 * Fetches client configuration from the server and keeps the domain whitelist and URL rules on the
 * device. Outcomes are reported through BaseModel's result callbacks with numeric codes: 2 for a
 * failed whitelist request, 1 with needSync on success, 3 with a header map and 4 for a failed
 * token request. fetchWhiteList saves the "domainWhiteList" string in the "whiteList" cache store
 * and then chains to fetchUrlRules, which alone reports success. fetchRegionHeaders builds request
 * headers from a fetched token and the current user's region and phone code.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.data.WhiteListData;

import java.util.HashMap;
import java.util.Map;

public class DomainWhiteListModel extends BaseModel {

    /**
     * One business object serves all three requests in this model.
     */
    public ClientConfigBusiness domainApi = new ClientConfigBusiness();

    public DomainWhiteListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    public boolean hasWhiteList() {
        // The result is whatever DomainWhitelist.loadDomains reports for the same store name and
        // key that fetchWhiteList writes.
        return DomainWhitelist.loadDomains(mContext, "whiteList", "domainWhiteList");
    }

    public void fetchWhiteList(final boolean needSync) {
        domainApi.getClientConfig(new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse response, JSONObject bizObject, String apiName) {
                resultError(2,response.getErrorCode(),response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject json, String apiName) {
                // When the response lacks this key, neither success nor error is reported, so the
                // caller receives no callback for the fetch.
                if(json.containsKey("domainWhiteList")){
                    String whiteList=json.getString("domainWhiteList");
                    if(!TextUtils.isEmpty(whiteList)){
                        CacheStore store = new CacheStore(mContext, "whiteList");
                        String savedList = store.getString("domainWhiteList","");
                        // A value is written only when nothing is stored yet or when it differs.
                        // An identical list leaves the store untouched.
                        if(savedList.isEmpty()){
                            store.putString("domainWhiteList",whiteList);
                        } else {
                            if(!savedList.equals(whiteList)) {
                                store.putString("domainWhiteList", whiteList);
                            }
                        }
                        // The boolean is discarded, and the call lets DomainWhitelist read the
                        // value just stored.
                        hasWhiteList();
                    }
                    // This runs whenever the key exists, even if its value was empty and nothing
                    // was saved.
                    fetchUrlRules(needSync);
                }
            }
        });
    }

    /** The URL rules that the container's checks read (WhiteListStorage) come with the list; then success is reported. */
    public void fetchUrlRules(final boolean needSync) {
        domainApi.getClientUrlConfig(new Business.ResultListener<WhiteListData>() {
            @Override
            public void onFailure(BusinessResponse response, WhiteListData rules, String apiName) {
                // A failed rules request still reports code 1, so the whitelist flow completes
                // without surfacing this error.
                resultSuccess(1, needSync);
            }

            @Override
            public void onSuccess(BusinessResponse response, WhiteListData rules, String apiName) {
                WhiteListStorage.saveWhiteListData(rules);
                resultSuccess(1, needSync);
            }
        });
    }

    public void fetchRegionHeaders() {
        domainApi.getToken(new Business.ResultListener<JSONObject>() {

            @Override
            public void onFailure(BusinessResponse response, JSONObject bizObject, String apiName) {
                // The toast text is the API name, and it is shown before error code 4 is reported.
                ToastUtil5.showToast(mContext,apiName);
                resultError(4,response.getErrorCode(),response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject bizObject, String apiName) {
                // A null body ends the call without any success or error callback.
                if(bizObject==null)return;
                Map<String,String> headers = new HashMap<>();
                String token = bizObject.getString("token");
                String tuya_area_code = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
                String country_code = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();

                // "Accept-Language" and "tuya-lang" carry the same language value from
                // TyCommonUtil.
                headers.put("Accept-Language", TyCommonUtil.getLang(mContext));
                headers.put("tuya-area-code", tuya_area_code);
                headers.put("tuya-country-code", country_code);
                headers.put("tuya-lang", TyCommonUtil.getLang(mContext));
                headers.put("tuya-token", token);
                resultSuccess(3,headers);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
