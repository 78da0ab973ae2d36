package com.tuya.smart.jsbridge.business.bean;

/**
 * Answer of a JS API (as JSON): success flag, error code and message, and data.
 */
public class Response {

    /** The server request failed. */
    public static final int REQUEST_SERVER_FAIL = 1;

    /** The server answered without the expected data. */
    public static final int REQUEST_SERVER_NO_DATA = 2;

    private boolean success;
    private int errorCode;
    private String errorMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
