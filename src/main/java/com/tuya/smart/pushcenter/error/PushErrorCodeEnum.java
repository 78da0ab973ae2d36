package com.tuya.smart.pushcenter.error;

/** Error codes of the push channels, reported with PushExceptionStatHelper. */
public enum PushErrorCodeEnum {
    /** The FCM message has no readable "link". */
    ERROR_CODE_110003("110003"),
    /** The FCM instance id could not be deleted. */
    ERROR_CODE_110004("110004"),
    /** A field of an FCM message could not be copied into JSON. */
    ERROR_CODE_110005("110005"),
    /** Reading the Huawei config, fetching its token or registering it failed. */
    ERROR_CODE_110007("110007");

    private final String errorCode;

    PushErrorCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
