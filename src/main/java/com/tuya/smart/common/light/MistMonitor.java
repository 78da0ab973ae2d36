/*
 * Monitoring hook that accepts every report and discards it, so nothing is recorded.
 */
package com.tuya.smart.common.light;

import com.tuya.android.mist.api.Config;

import java.util.Map;

public class MistMonitor implements Config.Monitor {

    @Override
    public void monitor(String module, String item, Object value, Map attributes, String... dimension) {
    }
}
