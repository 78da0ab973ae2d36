// Source of scene and automation details for the scene log screens. The details come from the
// scene cache (SceneDetailInteractor reads SceneCacheManager), so this source holds no calls of its own.
package com.tuya.smart.common.light;

import com.tuya.smart.scene.logs.interactor.repository.SceneAndAutoRepository;

public class SceneAndAutoApi implements SceneAndAutoRepository {
}
