/*
 * TypedApiCall fixed to DeviceMetaData results, adding nothing of its own.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

public final class DeviceMetaDataCall extends TypedApiCall<DeviceMetaData> {
}
