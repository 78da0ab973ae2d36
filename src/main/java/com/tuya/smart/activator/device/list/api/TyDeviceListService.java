package com.tuya.smart.activator.device.list.api;

import com.tuya.smart.activator.device.list.api.interfaces.IDeviceListService;
import com.tuya.smart.common.light.BaseFragment2;

/** The device list micro-service, found by its class name in the service registry. */
public abstract class TyDeviceListService extends BaseFragment2 implements IDeviceListService {
}
