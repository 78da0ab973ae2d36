package com.tuya.smart.activator.config.api;

import android.app.Activity;

/** Device discovery: background search, and the scan that opens the discovery page. */
public interface ITyDiscover {
    void searchDevices(IResponse listener);

    void stopScan();

    void startScan(IResponse response);

    /** Scans from the given screen and opens the discovery page with what it finds. */
    void discoverDevices(Activity activity);
}
