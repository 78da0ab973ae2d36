// Result of an MTU request: the MTU the link agreed on.
package com.tuya.sdk.blelib.connect.response;

public interface BleMtuResponse extends BleResponse<Integer> {
}
