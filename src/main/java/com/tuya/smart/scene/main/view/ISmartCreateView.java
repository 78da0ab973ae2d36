package com.tuya.smart.scene.main.view;

/**
 * The screen that starts a new automation from a condition type.
 */
public interface ISmartCreateView {
    void showFaceDetectAndDoorReconition(boolean hasFaceDetect, boolean hasDoorRecognition);

    void showConditionView();

    void showExceedManualNumLimitView();

    void showExceedSceneNumLimitView();
}
