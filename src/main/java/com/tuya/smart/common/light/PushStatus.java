/*
 * Carries a numeric code and a text message for a push status response, on top of BaseResponse.
 */
package com.tuya.smart.common.light;

public class PushStatus extends BaseResponse {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
