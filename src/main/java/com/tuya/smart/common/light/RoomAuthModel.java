/*
 * Loads and saves the rooms a member may access, for the given uid and gid. A progress dialog is
 * shown for each request, and the outcome is reported through the base model's success and error
 * results. Fetch reports code 1 with the room list, or 2 on error. Save reports code 3 with the
 * list passed in, or 4 on error.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.familymember.model.IRoomPickModel;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomAuthModel extends BaseModel implements IRoomPickModel {


    public RoomAuthModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void fetchAuthRooms(long uid, long gid) {
        // Both callbacks dismiss the dialog before reporting, so it closes on success and on
        // failure.
        ProgressDialogHelper.showMessage(mContext, "");
        TuyaLightSdk.getMemberInstance().getAuthRoomList(uid, gid, new ITuyaDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                ProgressDialogHelper.dismiss();
                resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressDialogHelper.dismiss();
                resultError(2, errorCode, errorMessage);
            }
        });
    }


    /**
     * Nothing is released here, and requests already sent are not cancelled.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void saveAuthRooms(long uid, long gid, final List<RoomAuthBean> roomAuthBeans) {
        ProgressDialogHelper.showMessage(mContext, "");
        // Only room ids are sent, while the full beans are kept for the success result. An empty
        // list sends an empty id list.
        List<Long> roomIds = new ArrayList<>();
        for (RoomAuthBean roomAuthBean : roomAuthBeans) {
            roomIds.add(roomAuthBean.getRoomId());
        }
        TuyaLightSdk.getMemberInstance().saveAuthRoomList(uid, gid, roomIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressDialogHelper.dismiss();
                resultError(4, code, error);
            }

            @Override
            public void onSuccess() {
                ProgressDialogHelper.dismiss();
                // Reports the caller's own list, since the save callback carries no data.
                resultSuccess(3, roomAuthBeans);
            }
        });
    }
}
