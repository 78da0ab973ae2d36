package com.tuya.smart.splash.view;

/** View of the splash screen that SplashPresenter drives: loading state and agreement pages. */
public interface IViewSplash {
    void showLoading();

    void hideLoading();

    /** Opens the web page url with the title. */
    void gotoWeb(String url, String title);
}
