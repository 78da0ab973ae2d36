// The SDK's BLE plugin (found through PluginManager): one scanner and one device manager.
package com.tuya.sdk.ble;

import com.tuya.sdk.ble.core.open.TuyaBleManagerImpl;
import com.tuya.sdk.ble.core.open.TuyaBleOperatorImpl;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

/**
 * Each plugin instance creates its own operator and manager once, at construction.
 */
public class TuyaBlePlugin implements ITuyaBlePlugin {
    private final TuyaBleOperatorImpl operator = new TuyaBleOperatorImpl();
    /**
     * The manager is built around the same operator that getTuyaBleOperator returns, so both
     * getters expose one shared pair.
     */
    private final TuyaBleManagerImpl manager = new TuyaBleManagerImpl(operator);

    @Override
    public ITuyaBleManager getTuyaBleManager() {
        return manager;
    }

    @Override
    public ITuyaBleOperator getTuyaBleOperator() {
        return operator;
    }
}
