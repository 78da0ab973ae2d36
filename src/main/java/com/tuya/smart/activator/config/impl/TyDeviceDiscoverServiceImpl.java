// The device discovery service (TyDeviceDiscoverService) of the home screen: its searches run through the
// DeviceScanManager, whose finds open the discover page.
package com.tuya.smart.activator.config.impl;

import android.app.Activity;

import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.config.api.TyDeviceDiscoverService;
import com.tuya.smart.common.light.DeviceScanManager;

public class TyDeviceDiscoverServiceImpl extends TyDeviceDiscoverService {

    /** Searches again for the kinds of device not found yet (BLE and lightning). */
    @Override
    public void searchDevices(IResponse listener) {
        DeviceScanManager.getInstance().finishSearch(listener);
    }

    @Override
    public void stopScan() {
        DeviceScanManager.getInstance().stopAllSearches();
    }

    /** The timed BLE search; the response hears of each device found. */
    @Override
    public void startScan(IResponse response) {
        DeviceScanManager.getInstance().startSearch(response);
    }

    /** Opens the discover page with the devices found. */
    @Override
    public void startScan(Activity activity) {
        DeviceScanManager.getInstance().showDiscoverPage(activity);
    }
}
