package com.tuya.smart.api.service;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service that maps a deep-link route name (URL host) to the class name of the module
 * handling it.
 */
public abstract class SchemeService extends BaseFragment2 {
    /** Class name of the module for the route, or null when none. */
    public abstract String getModuleName(String routeName);
}
