// The split-panel micro-service (PanelSplitCallerService): prepares a base-bundle React host ahead of a
// split panel, links a panel's split bundle beside it and reports when split loading is on, through
// BundleSplitManager.
package com.tuya.smart.panelsplitcaller.impl;

import com.tuya.smart.common.light.BundleSplitManager;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

public class PanelSplitCallerServiceImpl extends PanelSplitCallerService {

    /** The callback runs once the base bundle that prepareSplit prepares has its React context. */
    @Override
    public void enableSplit(EnableSplitCallback callback) {
        BundleSplitManager.getInstance().deferEnableCallback(callback);
    }

    @Override
    public void linkSplitBundle(String splitBundlePath, SymlinkCallback callback) {
        BundleSplitManager.getInstance().symlinkFilesInDir(splitBundlePath, callback);
    }

    @Override
    public void prepareSplit() {
        BundleSplitManager.getInstance().loadNextBundle();
    }
}
