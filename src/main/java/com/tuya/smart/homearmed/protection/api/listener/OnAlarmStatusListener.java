package com.tuya.smart.homearmed.protection.api.listener;

/**
 * Result of the alarm status query: true when the home has open alarms.
 */
public interface OnAlarmStatusListener {
    void onSuccess(Boolean arm);

    void onError(String errorCode, String errorMsg);
}
