package com.tuya.smart.android.user.api;

/** Answer of a domain lookup: the domain (or all domains as JSON), or an error. */
public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String error);
}
