package com.tuya.smart.sdk.bean;

import java.util.List;

/** Device ids that joined (success) or failed to join a Zigbee group. */
public class ZigbeeGroupCreateResultBean implements java.io.Serializable {

    private List<String> success;
    private List<String> failure;

    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<String> getFailure() {
        return failure;
    }

    public void setFailure(List<String> failure) {
        this.failure = failure;
    }
}
