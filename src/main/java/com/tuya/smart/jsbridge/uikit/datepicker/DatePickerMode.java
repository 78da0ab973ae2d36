/*
 * Enumerates the display styles for a date picker: calendar, spinner or default.
 */
package com.tuya.smart.jsbridge.uikit.datepicker;

public enum DatePickerMode {
    CALENDAR,
    SPINNER,
    DEFAULT
}
