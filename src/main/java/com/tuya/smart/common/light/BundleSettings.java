// Settings of the device-panel React Native host: which bundle it loads, whether it runs in debug
// (developer support) mode and whether the network-type package is added.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class BundleSettings {

    private static final BundleSettings INSTANCE = new BundleSettings();

    private volatile String bundleId;
    private volatile String bundlePath;
    private volatile boolean networkTypeReportEnabled;

    public static BundleSettings getInstance() {
        return INSTANCE;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /** Bundle file to load (absolute, or relative to the rn directory); null or empty for the default. */
    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public boolean isNetworkTypeReportEnabled() {
        return networkTypeReportEnabled;
    }

    public void setNetworkTypeReportEnabled(boolean enabled) {
        this.networkTypeReportEnabled = enabled;
    }

    /** Debug mode follows the "tyrct_is_rn_debug" preference that the split handler also reads. */
    public boolean isDebug() {
        return PreferencesUtil.getBoolean("tyrct_is_rn_debug", false);
    }
}
