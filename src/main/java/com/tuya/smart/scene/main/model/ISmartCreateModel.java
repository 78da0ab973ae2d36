package com.tuya.smart.scene.main.model;

/**
 * Model behind the screen that starts a new automation.
 */
public interface ISmartCreateModel {
    void onDestroy();
}
