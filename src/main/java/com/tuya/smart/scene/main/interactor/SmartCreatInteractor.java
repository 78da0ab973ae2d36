package com.tuya.smart.scene.main.interactor;

/**
 * Scene-count limit checks of the home. canCreateScene and canCreateAutomation answer true when the
 * limit is reached, as SceneListPresenter.checkLimitAndAdd reads them.
 */
public interface SmartCreatInteractor {
    boolean canCreateScene();

    boolean canCreateAutomation();

    boolean isSceneNumExceeded();

    boolean isManualNumExceeded();

    boolean isSceneLimitExceeded();

    boolean isManualSceneLimitExceeded();
}
