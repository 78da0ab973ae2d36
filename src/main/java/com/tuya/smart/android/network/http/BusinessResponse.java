package com.tuya.smart.android.network.http;

/** The parsed answer of one cloud API call: success flag, error code and message, raw result. */
public class BusinessResponse {
    private boolean success;
    public String errorCode;
    public String errorMsg;
    private String result;
    private Object rawResult;
    private long t;
    private String apiName;

    public BusinessResponse() {
    }

    public BusinessResponse(boolean success, String errorCode, String errorMsg, String result) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** The "result" value of the answer as JSON text (a string result as is). */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** The "result" value as parsed (JSONObject, JSONArray, String, Boolean, number or null). */
    public Object getRawResult() {
        return rawResult;
    }

    public void setRawResult(Object rawResult) {
        this.rawResult = rawResult;
    }

    /** Server time of the answer, in milliseconds. */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
