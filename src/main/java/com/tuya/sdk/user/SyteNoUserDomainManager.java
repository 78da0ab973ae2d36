/*
 * Serves business-domain lookups from a singleton that owns one RegionModel, created from the SDK
 * application with no handler; each query is passed straight to that model, and onDestroy releases
 * it.
 */
package com.tuya.sdk.user;

import com.tuya.sdk.user.model.RegionModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.interior.api.IUserDomainPlugin;

/**
 * domain management manager
 */
public class SyteNoUserDomainManager implements IUserDomainPlugin, IClearable {

    public final RegionModel regionModel;


    public static class InnerDomainManager {
        public static SyteNoUserDomainManager mInstance = new SyteNoUserDomainManager();
    }

    public static class InnerSyteNoUserDomainManager {
        public static final SyteNoUserDomainManager mInstance = new SyteNoUserDomainManager();
    }

    public static SyteNoUserDomainManager getInstance() {
        // The instance comes from InnerSyteNoUserDomainManager and is created when that holder
        // class is first loaded.
        return InnerSyteNoUserDomainManager.mInstance;
    }


    private SyteNoUserDomainManager() {
        regionModel = new RegionModel(TuyaSmartSdk.getApplication(), null);
    }

    public void onDestroy() {
        regionModel.onDestroy();
    }

    @Override
    public void queryAllBizDomains(IQurryDomainCallback iTuyaDataCallback) {
        regionModel.queryAllBizDomains(iTuyaDataCallback);
    }

    @Override
    public void queryDomainByBizCodeAndKey(String bizCode, String countryCode, IQurryDomainCallback callback) {
        // Asynchronous lookup: the domain for the business code and country code arrives through
        // the callback.
        regionModel.queryDomainByBizCodeAndKey(bizCode, countryCode, callback);
    }

    @Override
    public String queryDomainByBizCodeAndKeyFromCache(String bizCode, String countryCode) {
        // Synchronous counterpart that returns the model's cached domain string directly instead
        // of using a callback.
        return regionModel.queryDomainByBizCodeAndKeyFromCache(bizCode, countryCode);
    }
}
