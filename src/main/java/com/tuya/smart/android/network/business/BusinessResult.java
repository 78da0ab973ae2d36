package com.tuya.smart.android.network.business;

import com.tuya.smart.android.network.http.BusinessResponse;

/** The outcome of a synchronous API call: the parsed answer and its converted result. */
public class BusinessResult<T> {
    private final BusinessResponse bizResponse;
    private final T bizResult;

    public BusinessResult(BusinessResponse bizResponse, T bizResult) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }
}
