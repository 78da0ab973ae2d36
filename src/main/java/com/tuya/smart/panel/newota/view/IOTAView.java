package com.tuya.smart.panel.newota.view;

/** IOTAView: written from its callers in this repo; holds only the members they use. */
public interface IOTAView {

    /**
     * Receives OTA model events. channel: 0 progress update, 1 download progress, 2 failure,
     * 3 success/reboot, 10 error (data is a Result), 11 timeout; type is the firmware type.
     */
    public interface IOTAControlModel {
        void onStatusChanged(int channel, int type, String devId, Object data);
    }
}
