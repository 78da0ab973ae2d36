package com.tuya.sdk.user.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.user.business.UserBusiness;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.common.light.TransferBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Region, domain and common-service queries of the user layer. The common services (agreement and
 * help links) are the app's build config, which TransferBusiness.getServiceAgreement asks for (the
 * register screen logs their failure as "getServiceAgreement"). A domain is asked for by business
 * code with the app domain query, whose answer lists {key, appDomain} (as the camera screens read
 * it); the entry of the key is answered and cached. The project names no server API for the
 * region list and all domains, so those answer onError with ERROR_NOT_SUPPORTED.
 */
public class RegionModel extends BaseLoginModel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    /** The domain query's answer has no entry of the key. */
    public static final String ERROR_NO_DOMAIN = "NO_DOMAIN";

    private final Map<String, String> domainCache = new HashMap<>();

    public RegionModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void getCommonServices(final ICommonConfigCallback callback) {
        new TransferBusiness().getServiceAgreement(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? new CommonConfigBean() : result.toJavaObject(CommonConfigBean.class));
                }
            }
        });
    }

    public void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "getRegionListWithCountryCode is not supported");
        }
    }

    public void queryAllBizDomains(IQurryDomainCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "queryAllBizDomains is not supported");
        }
    }

    public void queryDomainByBizCodeAndKey(final String bizCode, final String countryCode, final IQurryDomainCallback callback) {
        String domain = queryDomainByBizCodeAndKeyFromCache(bizCode, countryCode);
        if (domain != null) {
            if (callback != null) {
                callback.onSuccess(domain);
            }
            return;
        }
        if (mUserBusiness == null) {
            mUserBusiness = new UserBusiness();
        }
        mUserBusiness.queryDomains(bizCode, new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                for (CloudUrlBean bean : result == null ? new ArrayList<CloudUrlBean>() : result) {
                    if (countryCode != null && countryCode.equals(bean.getKey())) {
                        putDomain(bizCode, countryCode, bean.getAppDomain());
                        if (callback != null) {
                            callback.onSuccess(bean.getAppDomain());
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onError(ERROR_NO_DOMAIN, "no domain for " + bizCode + "/" + countryCode);
                }
            }
        });
    }

    public synchronized String queryDomainByBizCodeAndKeyFromCache(String bizCode, String countryCode) {
        return domainCache.get(bizCode + "|" + countryCode);
    }

    public synchronized void putDomain(String bizCode, String countryCode, String domain) {
        domainCache.put(bizCode + "|" + countryCode, domain);
    }
}
