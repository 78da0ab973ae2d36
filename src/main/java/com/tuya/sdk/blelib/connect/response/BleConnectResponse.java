// Result of a connect: the discovered GATT profile, or null on failure.
package com.tuya.sdk.blelib.connect.response;

import com.tuya.sdk.blelib.model.BleGattProfile;

public interface BleConnectResponse extends BleResponse<BleGattProfile> {
}
