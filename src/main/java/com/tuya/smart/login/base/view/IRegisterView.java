package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;

/** IRegisterView: the screen that its presenter drives. */
public interface IRegisterView {
    /** Result of loading an agreement URL: success with the url, or the error; type 1 privacy, 2 service. */
    void onServiceResult(boolean success, String error, String url, int type);

    void modelResult(int what, Result obj);

    void setCountryInfo(String countryName, String countryCode, String countryFlagUrl, boolean fromLocal);

    void initCountryForSocialLogin(String countryCode);

    boolean isExperienceView();

    void showRegin(Region.Server server);
}
