/*
 * Declares what the scene edit screen must offer: commands that push state onto it (name, tips,
 * condition and task lists, ZigBee views, dialogs, loading and closing) and getters that read back
 * what the screen holds (name, cover, top switch, whether it is editing). It is an interface only,
 * so the order and meaning of the calls come from whoever drives the screen, not from here.
 */
package com.tuya.smart.scene.edit.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import java.util.List;
import java.util.Map;

/**
 * The screen that edits a tap-to-run scene or an automation.
 */
public interface ISceneEditView {
    void showEditNameDialog(boolean manual);

    void hideZigeeCondition();

    void showManualTips();

    void showSmartTips();

    void showBottomSave();

    void preloadSceneDataSuccess();

    void preloadSceneDataFailed(String error);

    void hideZigbeeView(Map map);

    void hideZigbeeViewDelete(Map map);

    void hideLoadingDialog();

    void updateEffectivePeriod();

    void updateConditionType(int conditionType);

    void displaySceneImage(String background, String coverIcon, String coverColor);

    void showDeleteZigbeeValidateView();

    boolean isEditPage();

    String getSceneName();

    void showSceneName(String sceneName);

    void isTop(boolean top);

    void isRecommend(boolean recommended);

    void needShowUpdateTips(boolean show);

    /**
     * getBgUrl, getCoverIcon and getCoverColor read back three appearance values, in the same
     * order as the three arguments of displaySceneImage.
     */
    String getBgUrl();

    String getCoverIcon();

    String getCoverColor();

    boolean getSwitchTop();

    void showZigbeeValidateView();

    void updateTaskList(List<SceneTask> tasks);

    void updateConditionList(List<SceneCondition> conditions);

    void showNumLimitView(boolean show);

    void showAttentionToast(String message);

    void showToast(String message);

    void finishActivity();

    /** Asks whether to enable the automation just saved (it was saved disabled). */
    void showEnableDialog(String sceneId);
}
