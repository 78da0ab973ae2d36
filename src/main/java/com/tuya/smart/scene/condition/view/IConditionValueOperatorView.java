package com.tuya.smart.scene.condition.view;

import java.util.List;
import com.tuya.smart.scene.base.bean.ShowValueBean;

/**
 * The screen that sets a value condition (temperature, data point, city weather).
 */
public interface IConditionValueOperatorView {
    String getLocalTextName();

    void showLocationView();

    void showGotoSetFamilyPosition();

    void showCurrentLocation();

    void showValueTypeView(ShowValueBean showValueBean);

    void showDisplayDataView();

    void setLocationCityName(String cityName);

    void showOperatorsView(List<String> operators, String chosenOperator);

    void setToolBarTitle(String title);
}
