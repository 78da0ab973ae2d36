package com.tuya.smart.common.light;

/** The user a statistics event belongs to: id, machine code and user type (0 = ordinary). */
public class UserInfo {
    private final String userId;
    private final String machineCode;
    private final int userType;

    public UserInfo(String userId, String machineCode, int userType) {
        this.userId = userId;
        this.machineCode = machineCode;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public int getUserType() {
        return userType;
    }
}
