/*
 * Loads every scene condition type for the current family and appends them, except entity types 9
 * and 11, to the inherited conditionList as wrappers. It then reports through the inherited result
 * methods. A successful load reports code 2. A failure reports code 1 with the SDK's error code
 * and message. The request passes the family id, whether temperatures use Fahrenheit, and an empty
 * string.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.model.IConditionListModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionListModel extends ConditionListModelImpl implements IConditionListModel {
    public ConditionListModel(Context mContext, SafeHandler mHandler) {
        super(mContext, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void loadConditionList() {
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(LightSceneHelper.getCurrentFamilyId(), TempUnitUtils.isFahrenheit(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> conditionListBeans) {
                // Matches are collected first and removed afterwards, because removing from the
                // list while the for-each loop walks it would throw
                // ConcurrentModificationException.
                List<ConditionListBean> temp = new ArrayList<>();
                for (ConditionListBean conditionListBean : conditionListBeans) {
                    if (conditionListBean.getEntityType() == 9
                            || conditionListBean.getEntityType() == 11)
                        temp.add(conditionListBean);
                }
                conditionListBeans.removeAll(temp);
                List<ConditionBeanWrapper> conditionBeanWrapper = ConditionBeanConverter.
                        toWrapperList((ArrayList<ConditionListBean>) conditionListBeans);
                // Nothing here clears conditionList first, so each successful call appends another
                // full set of wrappers.
                conditionList.addAll(conditionBeanWrapper);
                resultSuccess(2, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1, errorCode, errorMsg);
            }
        });

    }
}
