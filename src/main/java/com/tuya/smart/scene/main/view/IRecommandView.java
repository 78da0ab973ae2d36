/*
 * Callbacks the recommended-scene presenter uses to fill and steer its screen.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import java.util.List;

/**
 * The screen that shows a recommended scene before it is added.
 */
public interface IRecommandView {
    void initTopView(String name, String description, int star, String coverColor, String background);

    void initBottomView(List<SceneCondition> conditions, List<SceneTask> actions);

    void showTipDialog(String title, String message);

    void showExceedSceneNumLimitView();

    void showExceedManualNumLimitView();

    /**
     * Matches Activity's own public method, so an implementing activity needs no extra code for
     * it.
     */
    void onBackPressed();
}
