// Result of enabling notifications (onResponse) and every value the characteristic then sends (onNotify).
package com.tuya.sdk.blelib.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onResponse(int code);

    void onNotify(String mac, UUID service, UUID character, byte[] value);
}
