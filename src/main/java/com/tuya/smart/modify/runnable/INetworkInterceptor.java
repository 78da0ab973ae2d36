/*
 * Defines a hook that takes an API name, method and JSON body, any of which may be null, and may
 * return null or an InterceptResult describing a request.
 */
package com.tuya.smart.modify.runnable;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

public interface INetworkInterceptor {

    public class InterceptResult {

        public long timestamp;
        public JSONObject body;
        public String url;
        public String method;
    }
    @Nullable
    InterceptResult intercept(@Nullable String api, @Nullable String method, @Nullable JSONObject body);

}
