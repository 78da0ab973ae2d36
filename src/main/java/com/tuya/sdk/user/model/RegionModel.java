package com.tuya.sdk.user.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.android.user.api.IQurryDomainCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Region, domain and common-service queries of the user layer. The project names no server API
 * for these queries, so they answer onError with ERROR_NOT_SUPPORTED. Domains reported through
 * putDomain are kept per business code and country and served by the cache lookup.
 */
public class RegionModel extends BaseLoginModel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private final Map<String, String> domainCache = new HashMap<>();

    public RegionModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void getCommonServices(ICommonConfigCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "getCommonServices is not supported");
        }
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

    public void queryDomainByBizCodeAndKey(String bizCode, String countryCode, IQurryDomainCallback callback) {
        String domain = queryDomainByBizCodeAndKeyFromCache(bizCode, countryCode);
        if (callback == null) {
            return;
        }
        if (domain != null) {
            callback.onSuccess(domain);
        } else {
            callback.onError(ERROR_NOT_SUPPORTED, "queryDomainByBizCodeAndKey is not supported");
        }
    }

    public synchronized String queryDomainByBizCodeAndKeyFromCache(String bizCode, String countryCode) {
        return domainCache.get(bizCode + "|" + countryCode);
    }

    public synchronized void putDomain(String bizCode, String countryCode, String domain) {
        domainCache.put(bizCode + "|" + countryCode, domain);
    }
}
