package com.tuya.smart.commonbiz.bean;

/**
 * A data point shown read-only on the device card (for example a sensor reading).
 */
public interface IDpDisplayBean {
    String getDpId();

    String getIconFont();

    String getDisplayStatus();
}
