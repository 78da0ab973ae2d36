/*
 * Static access point that returns the shared TyDiscoverWrapper instance typed as ITyDiscover.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.config.api.ITyDiscover;

/**
 * Discover提供类
 */
public class TyDiscoverProvider {
    /**
     * 从TyDiscoverWrapper获取
     */
    public static ITyDiscover getDiscover() {
        return TyDiscoverWrapper.getInstance();
    }
}
