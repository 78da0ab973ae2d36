package com.tuya.smart.scene.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

/**
 * Service that converts home-SDK scenes for other modules.
 */
public abstract class AbsSceneCommonService extends BaseFragment2 {

    public abstract SceneAndAutoBean toSceneAndAutoBean(SceneBean sceneBean);
}
