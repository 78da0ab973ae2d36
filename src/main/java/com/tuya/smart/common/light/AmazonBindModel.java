/*
 * Wraps two Amazon account requests behind a model: fetching a URL, and binding an Alexa account
 * with a token. Each public method hands a listener to the AmazonBusiness repository. The listener
 * turns the reply into resultError or resultSuccess with a fixed code, so whoever owns the handler
 * tells the calls apart by code: 1 and 2 for the URL request, 3 and 4 for binding.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.bean.BindAccountResult;

public class AmazonBindModel extends BaseModel {

    public AmazonBusiness repository;

    public AmazonBindModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        repository = new AmazonBusiness();
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    public void requestAmazonUrl() {

        repository.getAmazonUrl(new Business.ResultListener<AmazonUrlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AmazonUrlBean amazonUrlBean, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AmazonUrlBean amazonUrlBean, String apiName) {
                // The bean is passed on unchanged as the success payload under code 2.
                resultSuccess(2, amazonUrlBean);
            }
        });

    }

    /**
     * bind account
     */
    public void bindAccount(String token) {
        repository.bindAlexaAccount(token, new Business.ResultListener<BindAccountResult>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BindAccountResult bindAccountResult, String apiName) {
                resultError(3, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BindAccountResult bindAccountResult, String apiName) {
                // Only the skill name, not the whole result, is handed on with code 4.
                String skillName = bindAccountResult.getSkillName();
                resultSuccess(4, skillName);
            }
        });
    }
}
