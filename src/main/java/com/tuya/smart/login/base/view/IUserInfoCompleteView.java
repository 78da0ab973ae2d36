/*
 * Contract of a profile-completion screen: its presenter switches a loading state, lists feature
 * items and sends the user on to binding.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import java.util.ArrayList;

/** IUserInfoCompleteView: the screen that its presenter drives. */
public interface IUserInfoCompleteView {
    void showLoading();

    void hideLoading();

    void gotoBindInfoActivity();

    void updateFeatures(ArrayList<ExperienceFeatureItemBean> contentList);
}
