/*
 * Callbacks a scene-sorting screen implements, so that its logic can push updated scene data and
 * request bind or unbind dialogs.
 */
package com.tuya.smart.scene.lighting.view;

import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;

public interface ILightingSceneSortView {

    //需要更新数据
    void updateData(LightSmartSceneBean bean);
    //unbind group
    void showUnBindDialog(LightSmartSceneBean smartSceneBean);
    //bind group
    void showBindDialog(LightSmartSceneBean smartSceneBean);
}
