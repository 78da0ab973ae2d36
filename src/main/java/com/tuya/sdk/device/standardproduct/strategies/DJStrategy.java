/*
 * A lazily created singleton strategy used for the dj and cz algorithm codes; its convert defers
 * to DefaultStrategy, so it fills the same placeholder-based template.
 */
package com.tuya.sdk.device.standardproduct.strategies;

import java.util.Map;

public class DJStrategy extends DefaultStrategy {
    public static volatile DJStrategy djStrategy;

    public static IFunctionStrategy getInstance() {
        if (djStrategy == null) {
            synchronized (DefaultStrategy.class) {
                if (djStrategy == null) {
                    djStrategy = new DJStrategy();
                }
            }
        }
        return djStrategy;
    }

    @Override
    public Map<String, Object> convert(String standardCode, Object value, String strategyValue) {
        return super.convert(standardCode, value, strategyValue);
    }
}
