package com.tuya.smart.common.light;

/**
 * Base of every micro-service (the Abs*Service classes): an object that ServiceManager2 hands out
 * by service name. onDestroy lets a service drop listeners and caches when its user goes away.
 */
public abstract class BaseFragment2 {

    public BaseFragment2() {
    }

    /** Called when the user of this service is done with it; does nothing unless overridden. */
    public void onDestroy() {
    }
}
