/*
 * Fetches every scene condition for the current family through the light SDK's scene manager and
 * reports the outcome through the base model's handler. The temperature-unit flag from
 * TempUnitUtils is sent with the request, and ConditionBeanConverter wraps the results before they
 * are delivered.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.main.model.ISmartCreateModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionModel extends BaseModel implements ISmartCreateModel {


    public ConditionModel(Context ctx, SafeHandler mHandler) {
        super(ctx, mHandler);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取当前家庭下所有的条件
     */
    public void loadConditions() {
        // Success posts code 5001 with the converted wrapper list and failure posts 5002 with the
        // error code and message, so whoever listens must handle both codes.
        TuyaLightSdk.getSceneManagerInstance().getConditionListAll(
            LightSceneHelper.getCurrentFamilyId(), TempUnitUtils.isFahrenheit(), "",
            new ITuyaResultCallback<List<ConditionListBean>>() {
                @Override
                public void onSuccess(List<ConditionListBean> conditionList) {
                    List<ConditionBeanWrapper> wrapperList = ConditionBeanConverter.toWrapperList(conditionList);
                    resultSuccess(5001, wrapperList);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(5002, errorCode, errorMessage);
                }
            });
    }
}
