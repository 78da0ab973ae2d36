package com.tuya.smart.modify.runnable;

import com.tuya.sdk.device.presenter.SyteNoDevice;

public interface IFakeSyteNoDeviceInitializeInterceptor {

    /**
     * Receives the SyteNoDevice being initialized; since nothing is returned, any effect must
     * be on that object.
     */
    void onInitialize(SyteNoDevice syteNoDevice);

}
