/*
 * Home presenter variant whose home creation goes through a lighting-specific model instead of the
 * inherited path. That model is built from the SDK application and the inherited mHandler, taking
 * whatever value the superclass constructor left there, since that constructor runs before this
 * body.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.IHomeManagerKitModel;
import com.tuya.sdk.home.model.LightHomeManagerManagerKitModel;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class LightHomeKitPresenter extends HomeKitPresenter {

    public final IHomeManagerKitModel mModel;

    public LightHomeKitPresenter() {
        this.mModel = new LightHomeManagerManagerKitModel(TuyaSdk.getApplication(), this.mHandler);
    }

    @Override
    public void createHome(String cityName, double latitude, double longiture, String name, List<String> rooms, ITuyaHomeResultCallback callback) {
        this.mModel.createHome(cityName, latitude, longiture, name, rooms, callback);
    }
}
