// One outcome of an asynchronous call, passed along a stream: the data on success or the error
// (exactly one of them is set by the emitters).
package com.tuya.smart.common.light;

public class ResultWrapper<D, E> {

    public final D data;
    public final E error;

    public ResultWrapper(D data, E error) {
        this.data = data;
        this.error = error;
    }
}
