/*
 * Screen side of the experience introduction: the country row, two separate pairs of loading
 * calls, a network-error call, and `updateFeatures` with one title-and-text bean per feature line.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import java.util.ArrayList;

/** IExperienceInformView: the screen that its presenter drives. */
public interface IExperienceInformView {
    void setCountry(String countryName, String countryCode, String countryFlagUrl, boolean flag);

    void showLoading();

    void hideLoading();

    void hideExperienceLoading();

    void showNetError();

    void showExperienceLoading();

    void updateFeatures(ArrayList<ExperienceFeatureItemBean> values);
}
