package com.tuya.smart.scene.main.interactor;

/**
 * Checks whether the home may hold another scene or automation.
 */
public interface SmartCreatInteractor {
    boolean canCreateScene();

    boolean canCreateAutomation();

    boolean isSceneNumExceeded();

    boolean isManualNumExceeded();

    boolean isSceneLimitExceeded();

    boolean isManualSceneLimitExceeded();
}
