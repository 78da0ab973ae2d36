/*
 * This is the contract a presenter drives to draw the operator and value screen. The presenter
 * pushes operator lists, choice lists, number pickers, location text and toasts into the view. It
 * reads back the user's picks through getOperater and getChoose.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.OperateBean;
import java.util.List;

/**
 * The screen that chooses an operator and a value for a condition or action.
 */
public interface IOperateListView {
    void showDpChanged();

    void showHumidityTip();

    void setNumPikerDefaultValue(int value);

    void hideFinishMenu();

    void showChooseList(List<OperateBean> operateBeans);

    Object getChoose(boolean numPickerShown);

    void showLocation();

    int getOperater();

    void setOperatePickerDefaultValue(int index);

    void clearChoose();

    void adapterNotify();

    void showCurrentLocation();

    String getLocationCityName();

    void showNumPicker(int max, int min, int step, int scale);

    void finishActivity();

    void showGotoSetFamilyPosition();

    void showToast(String message);

    void setLocationCityName(String cityName);

    void showOperateList(List<String> operators);

    void setBarTitle(String title);
}
