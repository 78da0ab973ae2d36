/*
 * Reports the SDK version as a fixed string literal rather than reading it at runtime.
 */
package com.tuya.smart.common.light;

public class SdkVersion {

    public static String getVersion() {
        return "5.30";
    }
}
