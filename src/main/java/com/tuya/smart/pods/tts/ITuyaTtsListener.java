package com.tuya.smart.pods.tts;

/**
 * Device events of the current family, passed on by the text-to-speech service.
 */
public interface ITuyaTtsListener {
    void onDpChanged(String devId, String dpStr);

    void onDevInfoChanged();

    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);
}
