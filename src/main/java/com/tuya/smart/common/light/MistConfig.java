/*
 * Sets up the client info, resource and monitor providers in initProviders, leaves the logger
 * unset, and reports debug mode as on for every call.
 */
package com.tuya.smart.common.light;

import com.tuya.android.mist.api.Config;

public class MistConfig extends Config {

    public void initProviders() {
        clientInfoProvider = new ClientInfoProvider();
        resProvider = new ResProviderRouter();
        monitor = new MistMonitor();
        logger = null;//不输出内部log日志
    }

    @Override
    public  boolean isDebug(){
        return true;
    }
}
