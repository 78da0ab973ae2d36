package com.tuya.smart.scene.main.interactor.respority;

/**
 * Scene limits of the home and how many scenes and automations it holds.
 */
public interface SmartRespority {
    int getSceneLimit();

    int getSceneCount();

    int getAutomationLimit();

    int getSmartSceneCount();
}
