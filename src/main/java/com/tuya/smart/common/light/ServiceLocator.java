/*
 * Static access returns ServiceManager2's instance; subclasses supply lookup of services by name.
 */
package com.tuya.smart.common.light;

public abstract class ServiceLocator {

    public static ServiceLocator getInstance() {
        return ServiceManager2.getInstance();
    }

    public abstract <T extends BaseFragment2> T getService(String name);
}
