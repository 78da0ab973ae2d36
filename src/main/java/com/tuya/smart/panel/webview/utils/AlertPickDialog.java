package com.tuya.smart.panel.webview.utils;

/** AlertPickDialog: written from its callers in this repo; holds only the members they use (first pass). */
public class AlertPickDialog {

    /** Nested callback/type used by callers; members still to add. */
    public interface AlertPickCallBack {
    }
}
