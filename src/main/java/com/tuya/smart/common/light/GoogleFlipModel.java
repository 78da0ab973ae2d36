/*
 * Fetches an auth code for the model layer. The constructor creates the API loader, fetchAuthCode
 * sends the request, and the outcome is reported through BaseModel's resultSuccess or resultError.
 * onDestroy releases the loader.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.google_flip.bean.GoogleFlipAuthCodeBean;

public class GoogleFlipModel extends BaseModel {

    public GoogleFlipModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // Created in the constructor so the loader exists before any fetchAuthCode or onDestroy
        // call.
        initAuthLoader();
    }

    private GoogleFlipApi authLoader;

    @Override
    public void onDestroy() {
        authLoader.onDestroy();

    }


    private void initAuthLoader() {
        authLoader = new GoogleFlipApi();
    }


    public void fetchAuthCode() {
        authLoader.requestAuthCode(new Business.ResultListener<GoogleFlipAuthCodeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GoogleFlipAuthCodeBean googleFlipAuthCodeBean, String errorMsg) {
                // Code 2 marks failure and carries the server's error code and message; success
                // uses 1 with the bean, and receivers tell outcomes apart by these numbers.
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GoogleFlipAuthCodeBean result, String apiName) {
                resultSuccess(1, result);
            }
        });
    }


}
