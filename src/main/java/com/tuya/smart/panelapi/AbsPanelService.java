package com.tuya.smart.panelapi;

import com.tuya.smart.common.light.BaseFragment2;
/** AbsPanelService: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class AbsPanelService extends BaseFragment2 {
    /** Hands a QR code scanned for a panel (scan screen opened with source "5") to the panel. */
    public abstract void dispatchScanResult(com.tuya.smart.common.light.SceneEvent event);
}
