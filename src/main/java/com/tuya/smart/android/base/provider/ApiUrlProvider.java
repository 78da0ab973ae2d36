package com.tuya.smart.android.base.provider;

import android.content.Context;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.user.bean.Domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the cloud API lives: the region and the Domain (endpoint URLs) the app talks to. The
 * network layer reads the API URL from the provider it was given (TuyaSmartNetWork).
 */
public class ApiUrlProvider {
    private static final List<CountryBean> defaultCountryData = new ArrayList<>();

    protected final Context mContext;
    private String region;
    private boolean proprietaryCloud;
    private Domain defaultDomain;
    private String domainJson;

    public ApiUrlProvider(Context context) {
        this.mContext = context;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void useProprietaryCloud(boolean use) {
        this.proprietaryCloud = use;
    }

    public boolean isProprietaryCloud() {
        return proprietaryCloud;
    }

    public void setDefaultDomain(Domain domain) {
        this.defaultDomain = domain;
    }

    public Domain getDefaultDomain() {
        return defaultDomain;
    }

    public void setDomainJson(String domainJson) {
        this.domainJson = domainJson;
    }

    public String getDomainJson() {
        return domainJson;
    }

    /** The URL API calls are posted to, or null if no domain is set. */
    public String getApiUrl() {
        return defaultDomain != null ? defaultDomain.getMobileApiUrl() : null;
    }

    /** The country list given with setDefaultCountryData (empty until then). */
    public static List<CountryBean> getDefaultCountryData() {
        synchronized (defaultCountryData) {
            return new ArrayList<>(defaultCountryData);
        }
    }

    public static void setDefaultCountryData(List<CountryBean> countries) {
        synchronized (defaultCountryData) {
            defaultCountryData.clear();
            if (countries != null) {
                defaultCountryData.addAll(countries);
            }
        }
    }
}
