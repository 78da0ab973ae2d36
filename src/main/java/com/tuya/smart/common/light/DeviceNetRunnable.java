/*
 * Adapts a DeviceNetHelper into a Runnable: running it passes the wrapped helper to the static
 * DeviceNetHelper.execute, so it can be posted to any executor or handler.
 */
package com.tuya.smart.common.light;

public final class DeviceNetRunnable implements Runnable {
    public final DeviceNetHelper target;

    public DeviceNetRunnable(DeviceNetHelper deviceNetHelper) {
        this.target = deviceNetHelper;
    }

    public static Runnable wrap(DeviceNetHelper helper) {
        return new DeviceNetRunnable(helper);
    }

    @Override
    public void run() {
        DeviceNetHelper.execute(target);
    }
}
