/*
 * Wraps one public text string, which stays null until it is assigned.
 */
package com.tuya.smart.common.light;

public class TextHolder {
    public String text;

    public String getText() {
        return text;
    }
}
