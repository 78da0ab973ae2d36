package com.tuya.smart.commonbiz.bean;

/**
 * One data point (dp) of a device, parsed from its product schema and current value, as shown on
 * the device card.
 */
public interface IDpParseBean {
    String getDpId();

    String getName();

    /** Value type of the dp: "bool", "value", "enum", "string", "bitmap" or "raw". */
    String getType();

    String getIconFont();

    /** Current value as stored in the device's dps (Boolean, Integer, String, ...); may be null. */
    Object getCurDpValue();

    /** Current value as text. */
    String getStatus();

    /** Current value for display (with its unit for numbers). */
    String getDisplayStatus();

    /** JSON command of the quick operation: the opposite value for a bool dp, else the current value. */
    String getDps();

    /** Takes a value the device reported as the current one. */
    void updateCurDpValue(Object value);
}
