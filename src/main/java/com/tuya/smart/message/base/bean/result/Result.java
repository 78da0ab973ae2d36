package com.tuya.smart.message.base.bean.result;

import androidx.lifecycle.MutableLiveData;

/** Result of a message request as two live values: the data (t) and the request state. */
public class Result<T> {
    public final MutableLiveData<T> t;
    public final MutableLiveData<NetworkState> networkState;

    public Result(MutableLiveData<T> t, MutableLiveData<NetworkState> networkState) {
        this.t = t;
        this.networkState = networkState;
    }
}
