/*
 * Mutable holder for one label string, null until assigned.
 */
package com.tuya.smart.common.light;

public class LabelHolder {

    public String label;
}
