package com.tuya.smart.tuyamall.api;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * The in-app mall, looked up by class name in the service registry; absent when the app has no
 * mall module (callers then skip mall features).
 */
public abstract class TuyaMallService extends BaseFragment2 {

    /** Whether the mall is offered to this user. */
    public abstract boolean isSupportMall();

    /** URL of the mall's user center page. */
    public abstract String getMallUserCenterUrl();
}
