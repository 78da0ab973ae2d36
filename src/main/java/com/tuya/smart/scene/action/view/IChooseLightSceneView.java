/*
 * Callbacks a view implements to receive loaded scenes or failures, and to be closed.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public interface IChooseLightSceneView {

    void updateData(List<SceneBean> data);

    void getDataFail(String errorMsg);

    void finishActivity();

}
