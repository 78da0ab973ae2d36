package com.tuya.smart.panelcaller.api;

/** Told when a device or group panel is opened. */
public interface OnPanelOpenListener {
    void onOpenPanel(String devId, long groupId);
}
