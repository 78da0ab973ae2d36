package com.tuya.smart.family.bean;

/** JoinFamilyResultBean: outcome of joining a family by invitation code (error message, success flag). */
public class JoinFamilyResultBean {
    private final String errorMessage;
    private final boolean success;

    public JoinFamilyResultBean(String errorMessage, boolean success) {
        this.errorMessage = errorMessage;
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }
}
