package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.Region;

/** Answer of the region list request. */
public interface IGetRegionCallback {
    void onSuccess(Region region);

    void onError(String errorCode, String error);
}
