package com.tuya.smart.activator.bind.success.api;

import com.tuya.smart.activator.bind.success.api.interfaces.IBindSuccessService;
import com.tuya.smart.common.light.BaseFragment2;

/** The bind-success micro-service, found by its class name in the service registry. */
public abstract class TyBindSuccessService extends BaseFragment2 implements IBindSuccessService {
}
