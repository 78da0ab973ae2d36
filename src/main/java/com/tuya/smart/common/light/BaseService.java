package com.tuya.smart.common.light;

/**
 * Base of the home-security data services; subclasses release their listeners in onDestroy.
 */
public abstract class BaseService {

    public BaseService() {
    }

    public void onDestroy() {
    }
}
