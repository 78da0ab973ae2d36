package com.tuya.smart.panel.newota.bean;

/** Firmware upgrade progress (0-100) of one device, parsed from the cloud reply. */
public class OTAProgressBean {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
