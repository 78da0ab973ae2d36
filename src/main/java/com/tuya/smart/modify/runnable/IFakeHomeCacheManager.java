/*
 * Exposes a single getter that returns an IHomeCacheManager instance.
 */
package com.tuya.smart.modify.runnable;

import com.tuya.smart.home.sdk.api.IHomeCacheManager;

public interface IFakeHomeCacheManager {
    IHomeCacheManager getInstance();
}
