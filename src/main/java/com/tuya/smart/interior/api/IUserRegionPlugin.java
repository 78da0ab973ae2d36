package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.IGetRegionCallback;

/** The regions a user can register in. */
public interface IUserRegionPlugin {
    void getRegionListWithCountryCode(String countryCode, IGetRegionCallback callback);
}
