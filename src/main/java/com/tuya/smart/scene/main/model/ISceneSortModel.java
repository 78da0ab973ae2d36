package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import java.util.List;

/**
 * Sorting and deleting the smart scenes of a home.
 */
public interface ISceneSortModel {
    void sortScenes(List<SmartSceneBean> sceneBeanList);

    void deleteScene2(SmartSceneBean sceneBean);

    void onDestroy();
}
