package com.tuya.smart.panel.base.data.bean;

/** Result of a panel-more request: success flag and the data. */
public class Response<T> {
    private boolean success;
    private T data;

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
