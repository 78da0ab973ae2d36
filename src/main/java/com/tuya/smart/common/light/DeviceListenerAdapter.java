package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;

/** An OnDeviceServiceListener whose methods all do nothing; subclasses override what they need. */
public abstract class DeviceListenerAdapter implements OnDeviceServiceListener {
}
