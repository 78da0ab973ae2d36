/*
 * Mutable holder for a single string value, which starts as null.
 */
package com.tuya.smart.common.light;

public class PayloadHolder {
    public String value;
}
