/*
 * Wraps the lighting SDK's room calls for the area edit screen: renaming goes through the room's
 * own instance and deleting through its home's instance, which is why deleteRoom needs the home
 * id. Each method returns at once, and the SDK callback later hands the outcome to BaseModel's
 * resultSuccess or resultError, which carry it to the handler under the codes below.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.mvp.model.IAreaEditNameAndDelModel;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Renames or deletes one area (room). Results go to the handler with the codes
 * AreaEditNameAndDelPresenter reads: 1 renamed (obj: the new name), 0 rename failed, 2 deleted
 * (obj: the room id), 3 delete failed.
 */
public class RoomEditModel extends BaseModel implements IAreaEditNameAndDelModel {

    public static final int WHAT_RENAME_FAILURE = 0;
    public static final int WHAT_RENAME_SUCCESS = 1;
    public static final int WHAT_DELETE_SUCCESS = 2;
    public static final int WHAT_DELETE_FAILURE = 3;

    public RoomEditModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void changeName(long areaId, final String newName) {
        // newName is final so the callback can send it back as the result; the presenter gets the
        // name it asked for, not one read back from the cloud.
        TuyaLightSdk.newRoomInstance(areaId).updateRoom(newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_RENAME_FAILURE, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_RENAME_SUCCESS, newName);
            }
        });
    }

    @Override
    public void deleteRoom(long homeId, final long areaId) {
        // The success result carries the removed area's id, not the home's.
        TuyaLightSdk.newHomeInstance(homeId).removeRoom(areaId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_DELETE_FAILURE, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_DELETE_SUCCESS, areaId);
            }
        });
    }
}
