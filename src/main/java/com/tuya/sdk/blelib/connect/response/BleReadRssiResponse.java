// Result of an RSSI read.
package com.tuya.sdk.blelib.connect.response;

public interface BleReadRssiResponse extends BleResponse<Integer> {
}
