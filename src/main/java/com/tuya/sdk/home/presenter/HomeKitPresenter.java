/*
 * Hands home creation from callers to a HomeManagerManagerKitModel built on the application
 * context and this presenter's handler, so with that model a non-null callback gets onError with
 * NOT_SUPPORTED.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.HomeManagerManagerKitModel;
import com.tuya.sdk.home.model.IHomeManagerKitModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

/** Presenter of the home manager: forwards home creation to its model. */
public class HomeKitPresenter extends BasePresenter {

    private final IHomeManagerKitModel baseModel;

    public HomeKitPresenter() {
        super(TuyaSdk.getApplication());
        this.baseModel = new HomeManagerManagerKitModel(TuyaSdk.getApplication(), this.mHandler);
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        baseModel.createHome(name, lon, lat, geoName, rooms, callback);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before the presenter's own teardown.
        baseModel.onDestroy();
        super.onDestroy();
    }
}
