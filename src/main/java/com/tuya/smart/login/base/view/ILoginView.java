/*
 * `LoginActivity` implements these callbacks. `modelResult` carries results 15 or 16, the two
 * loading pairs toggle the progress bar and button, and `setCountry` and
 * `initCountryForSocialLogin` fill the country row and the sign-in buttons.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** ILoginView: the screen that its presenter drives. */
public interface ILoginView {
    void modelResult(int what, Result obj);

    void hideLoginLoading();

    void hideLoading();

    void showLoading();

    void initCountryForSocialLogin(String countryCode);

    void setCountry(String countryName, String countryCode, String countryFlagUrl, boolean flag);

    void showLoginLoading();
}
