/*
 * Screen side of the guide: loading and experience-loading calls, a network error, the country
 * row, and opening a web page by URL and title.
 */
package com.tuya.smart.login.base.view;

/** IGuideView: the screen that its presenter drives. */
public interface IGuideView {
    void showLoading();

    void hideLoading();

    void gotoWeb(String serviceUrl, String title);

    void showNetError();

    void hideExperienceLoading();

    void setCountry(String countryName, String countryCode);

    void showExperienceLoading();
}
