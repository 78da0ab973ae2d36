/*
 * Saves a home's location. It calls the SDK home update with the family's current name, the given
 * coordinates and the given name, and reports the outcome through the BaseModel result path: what
 * 1 with a placeholder object on success, or what 2 with the error code and message on failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class FamilyMapModel extends BaseModel implements IMapModel {

    public FamilyMapModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void updateHomeLocation(FamilyBean family, String name, double longitude, double latitude) {
        TuyaLightSdk.newHomeInstance(family.getHomeId()).updateHome(family.getFamilyName(),
                longitude, latitude, name, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(2, errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // A fresh placeholder object is passed because there is no payload to
                        // return.
                        resultSuccess(1, new Object());
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
