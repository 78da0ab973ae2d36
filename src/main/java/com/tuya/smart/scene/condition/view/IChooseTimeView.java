package com.tuya.smart.scene.condition.view;

import java.util.List;

/**
 * The screen that sets a time or duration value of a condition.
 */
public interface IChooseTimeView {
    int getChooseOperator();

    void showOperators(String chosenOperator, List<String> operators);

    void showHMSNumberPicker(long maxSeconds, long timeWindow);

    void showHMNumberPicker(long maxSeconds, long timeWindow);

    void showMSNumberPicker(long maxSeconds, long timeWindow);

    void showToast(String message);

    void showTitle(String title);
}
