package com.tuya.smart.activator.core.usecase.contract;

import com.tuya.smart.common.light.ActivatorRequestBuilder;

/** One pairing mode: starts activation from a request and stops it. */
public interface IDeviceActiveUseCase {
    void activate(ActivatorRequestBuilder builder);

    void stop();
}
