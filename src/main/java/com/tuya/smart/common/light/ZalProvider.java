/*
 * Holds one process-wide zal, created eagerly as an ExecutorServiceFactory, which getInstance
 * returns.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.internal.base.zal;

public final class ZalProvider {
    public static volatile zal instance = new ExecutorServiceFactory(null);

    public static zal getInstance() {
        return instance;
    }
}
