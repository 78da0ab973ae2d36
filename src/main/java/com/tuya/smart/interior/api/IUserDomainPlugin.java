package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IQurryDomainCallback;

/** Business domains (host names) by business code and country. */
public interface IUserDomainPlugin {
    void queryAllBizDomains(IQurryDomainCallback callback);

    void queryDomainByBizCodeAndKey(String bizCode, String countryCode, IQurryDomainCallback callback);

    String queryDomainByBizCodeAndKeyFromCache(String bizCode, String countryCode);
}
