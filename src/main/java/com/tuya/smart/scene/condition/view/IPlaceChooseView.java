package com.tuya.smart.scene.condition.view;

import com.syteno.stencil.bean.PlaceFacadeBean;
import java.util.List;

/**
 * The screen that picks a city or place for a condition.
 */
public interface IPlaceChooseView {
    void finishActivity();

    void showToast(String message);

    void setLocationCityName(PlaceFacadeBean place);

    void updatePlaceList(List<PlaceFacadeBean> places);
}
