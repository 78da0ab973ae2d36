package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

/**
 * An API call that callers mark as carrying sensitive data (logs). It is sent like any other
 * call; protection comes from the transport (use an https endpoint), no extra encryption is done.
 */
public class EncryptApiParams extends TuyaApiParams {
    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
