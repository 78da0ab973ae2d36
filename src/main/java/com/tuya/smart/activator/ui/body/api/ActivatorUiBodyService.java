package com.tuya.smart.activator.ui.body.api;

import com.tuya.smart.common.light.BaseFragment2;

/** The pairing pages micro-service, found by its class name in the service registry. */
public abstract class ActivatorUiBodyService extends BaseFragment2 implements IActivatorUiBody {
}
