package com.tuya.smart.panelcaller.manager;

import com.tuya.smart.sdk.bean.DeviceBean;

/** PanelLoadManager: written from its callers in this repo; holds only the members they use (first pass). */
public class PanelLoadManager {
    public void bdpdqbp() { } // TODO
    public void bdpdqbp(DeviceBean arg0, long arg1, String arg2, String arg3) { } // TODO

    /** Nested callback/type used by callers; members still to add. */
    public interface OnPanelLoadListener {
    }
}
