// The device-pairing service as the service locator holds it (DeviceConfigHelper looks it up by name).
package com.tuya.smart.deviceconfig.api;

import com.tuya.smart.common.light.BaseFragment2;

public abstract class DeviceConfigService extends BaseFragment2 {
}
