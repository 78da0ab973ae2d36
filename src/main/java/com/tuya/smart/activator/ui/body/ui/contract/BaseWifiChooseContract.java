package com.tuya.smart.activator.ui.body.ui.contract;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * The Wi-Fi choose page and its presenter: the presenter fetches the pairing token and opens the
 * router help page; the page hears the token result.
 */
public interface BaseWifiChooseContract {

    interface View {
        void onGetTokenSuccess(String token);

        /** error is the failure message, or null. */
        void onGetTokenFail(String error);
    }

    abstract class Presenter extends BasePresenter {
        public abstract void fetchToken();

        public abstract void openExplainPage();
    }
}
