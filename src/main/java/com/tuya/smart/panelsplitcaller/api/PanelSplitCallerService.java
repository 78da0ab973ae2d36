package com.tuya.smart.panelsplitcaller.api;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Micro-service for split React Native panels (a shared base bundle plus a small per-panel bundle),
 * looked up by name through ServiceLocator. Only panels whose stored split flag is set use it.
 */
public abstract class PanelSplitCallerService extends BaseFragment2 {
    /** Turns split loading on; the callback runs when it is on. */
    public abstract void enableSplit(EnableSplitCallback callback);

    /** Links the split bundle at this path into place; the callback reports success or an error code. */
    public abstract void linkSplitBundle(String splitBundlePath, SymlinkCallback callback);

    /** Prepares split loading before a split panel opens. */
    public abstract void prepareSplit();
}
