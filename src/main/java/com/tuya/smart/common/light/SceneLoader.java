package com.tuya.smart.common.light;

import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene.main.interactor.respority.SmartRespority;

/**
 * Scene-count limit checks of the current home, from a SmartRespority (limits from the cloud,
 * counts from the scene cache). A limit of -1 (not loaded yet) or below means no limit.
 * "Scene" limits count tap-to-run scenes; "automation" limits count automations.
 */
public class SceneLoader implements SmartCreatInteractor {

    private final SmartRespority repository;

    public SceneLoader(SmartRespority repository) {
        this.repository = repository;
    }

    private static boolean reached(int count, int limit) {
        return limit >= 0 && count >= limit;
    }

    /** True when the tap-to-run scene limit is reached. */
    @Override
    public boolean isManualSceneLimitExceeded() {
        return reached(repository.getSceneCount(), repository.getSceneLimit());
    }

    /** True when the automation limit is reached. */
    @Override
    public boolean isSceneLimitExceeded() {
        return reached(repository.getSmartSceneCount(), repository.getAutomationLimit());
    }

    @Override
    public boolean isManualNumExceeded() {
        return isManualSceneLimitExceeded();
    }

    @Override
    public boolean isSceneNumExceeded() {
        return isSceneLimitExceeded();
    }

    /**
     * SceneListPresenter4.checkSmartCreate(0): true when another tap-to-run scene is refused (the
     * limit is reached), as SceneListPresenter.checkLimitAndAdd reads it.
     */
    @Override
    public boolean canCreateScene() {
        return isManualSceneLimitExceeded();
    }

    /** SceneListPresenter4.checkSmartCreate(1): true when the automation limit is reached. */
    @Override
    public boolean canCreateAutomation() {
        return isSceneLimitExceeded();
    }

    /**
     * SceneEditPresenter.shouldShowTip(0): true when saving another tap-to-run scene must be
     * refused (the limit is reached), as SmartScenePresenter reads it.
     */
    public boolean canAddCondition() {
        return isManualSceneLimitExceeded();
    }

    /** SceneEditPresenter.shouldShowTip(1): true when the automation limit is reached. */
    public boolean canAddTask() {
        return isSceneLimitExceeded();
    }
}
