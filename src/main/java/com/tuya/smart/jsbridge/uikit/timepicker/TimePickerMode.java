/*
 * Enumerates the display styles for a time picker: clock, spinner or default.
 */
package com.tuya.smart.jsbridge.uikit.timepicker;

public enum TimePickerMode {
    CLOCK,
    SPINNER,
    DEFAULT
}
