/*
 * Provides region lists for a country code through a singleton that owns one RegionModel built
 * from the SDK application with no handler; the query is delegated to that model and onDestroy
 * releases it.
 */
package com.tuya.sdk.user;

import com.tuya.sdk.user.model.RegionModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IGetRegionCallback;
import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.interior.api.IUserRegionPlugin;

/**
 * manager user zone
 */
public class SyteNoUserRegionManager implements IUserRegionPlugin, IClearable {

    public final RegionModel regionModel;

    public static class InnerSyteNoUserRegionManager {
        public static final SyteNoUserRegionManager mInstance = new SyteNoUserRegionManager();
    }

    public static SyteNoUserRegionManager getInstance() {
        return InnerSyteNoUserRegionManager.mInstance;
    }

    private SyteNoUserRegionManager() {
        regionModel = new RegionModel(TuyaSmartSdk.getApplication(), null);
    }


    @Override
    public void getRegionListWithCountryCode(String countryCode, IGetRegionCallback regionCallback) {
        // The country code and callback pass through unchanged; results are delivered by the model
        // through regionCallback.
        regionModel.getRegionListWithCountryCode(countryCode, regionCallback);
    }

    public void onDestroy() {
        regionModel.onDestroy();
    }
}
