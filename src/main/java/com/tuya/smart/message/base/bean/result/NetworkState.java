package com.tuya.smart.message.base.bean.result;

/** State of a message request: loading, success, or failed with the server's code and message. */
public final class NetworkState {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public static final NetworkState LOADING = new NetworkState(STATUS_LOADING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(STATUS_SUCCESS, null, null);

    private final int status;
    private final String errorCode;
    private final String errorMsg;

    private NetworkState(int status, String errorCode, String errorMsg) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** A failed state (the name is spelled as its callers spell it). */
    public static NetworkState falied(String errorCode, String errorMsg) {
        return new NetworkState(STATUS_FAILED, errorCode, errorMsg);
    }

    public int getStatus() { return status; }

    public String getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
