/*
 * Loads the scene list for a room through SceneListBusiness and reports the outcome through
 * BaseModel's resultSuccess and resultError, with codes 0 and 1; onDestroy passes the teardown on
 * to the business object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.action.model.ILightSceneModel;

import java.util.ArrayList;

public class SceneLightModel extends BaseModel implements ILightSceneModel {

    public SceneListBusiness business = new SceneListBusiness();

    public SceneLightModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (business != null) business.onDestroy();
    }

    @Override
    public void loadScene(long roomId) {
        business.getSceneList(roomId, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneBean> sceneBeans, String s) {
                // Failure forwards only the response's error code and message; the list argument
                // is ignored.
                resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneBean> sceneBeans, String s) {
                // Success hands the returned list on without copying or filtering it.
                resultSuccess(0, sceneBeans);
            }
        });
    }
}
