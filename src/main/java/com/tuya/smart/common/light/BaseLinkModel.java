/*
 * Model base that asks the member SDK instance for the rooms and scenes a home member is
 * authorized for, and forwards each asynchronous answer to BaseModel's result channel under a
 * fixed message code. Scene results use 31 for success and 32 for error; room results use 33 and
 * 34. The notify helpers are package-private wrappers, so subclasses and the callbacks share one
 * reporting path.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public abstract class BaseLinkModel extends BaseModel implements IRightSettingModel {

    public BaseLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    void notifySceneSuccess(int msg, Object obj) {
        resultSuccess(msg, obj);
    }

    void notifySceneError(int msg, String code, String error) {
        resultError(msg, code, error);
    }

    void notifyRoomSuccess(int msg, Object obj) {
        resultSuccess(msg, obj);
    }

    void notifyRoomError(int msg, String code, String error) {
        resultError(msg, code, error);
    }

    @Override
    public void queryAuthRoomList(long gId, long memberId) {
        TuyaLightSdk.getMemberInstance().getAuthRoomList(gId, memberId, new ITuyaDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                // Listeners for message 33 receive the raw List<RoomAuthBean> as the result
                // object.
                notifyRoomSuccess(33, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                String message = errorCode + " : " + error;
                // The error code and error text are passed to resultError as separate arguments.
                notifyRoomError(34, errorCode, error);
            }
        });
    }

    @Override
    public void queryAuthSceneList(long gId, long memberId) {
        TuyaLightSdk.getMemberInstance().getAuthSceneList(gId, memberId, new ITuyaDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {

                // Listeners for message 31 receive the raw List<SceneAuthBean> as the result
                // object.
                notifySceneSuccess(31, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                String message = errorCode + " : " + error;
                notifySceneError(32, errorCode, error);
            }
        });
    }
}
