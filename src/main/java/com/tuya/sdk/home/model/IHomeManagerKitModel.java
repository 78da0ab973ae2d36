package com.tuya.sdk.home.model;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

/** Home manager calls that go to the cloud. */
public interface IHomeManagerKitModel {
    void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback);

    void onDestroy();
}
