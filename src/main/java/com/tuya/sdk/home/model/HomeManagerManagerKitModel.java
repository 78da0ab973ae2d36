package com.tuya.sdk.home.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

/**
 * Base of the home manager models. It has no cloud request of its own for creating a home:
 * createHome answers onError with ERROR_NOT_SUPPORTED unless a subclass sends one.
 */
public class HomeManagerManagerKitModel extends BaseModel implements IHomeManagerKitModel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public HomeManagerManagerKitModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "createHome is not supported");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
