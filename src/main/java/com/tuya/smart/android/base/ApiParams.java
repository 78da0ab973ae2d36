package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

/** The API call description that the app's Business classes create: name and version. */
public class ApiParams extends TuyaApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
