package com.tuya.smart.sdk.enums;

/** Temperature unit of the user. */
public enum TempUnitEnum {
    Celsius,
    Fahrenheit
}
