/*
 * Holds an error code and message; the constructor ignores its scale argument.
 */
package com.tuya.smart.common.light;

public class ErrorInfo {
    public ErrorInfo(int code, String tip, String scale) {
        this.message = tip;
        this.code = code;
    }

    public String message;
    public int code;
}
