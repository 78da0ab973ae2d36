package com.tuya.smart.familymember.view;

import android.content.Context;

/** IRightSettingView: a screen that edits a member's role and its room and scene rights. */
public interface IRightSettingView {
    void showRightSettingDialog(Context context, long homeId, long memberId, int memberRole, int selectedRole, boolean isAdmin, boolean isSelf);

    /** count: number of scenes the member may use. */
    void getSceneAuthSuc(int count);

    void getSceneAuthFail(String code, String error);

    /** count: number of rooms the member may use. */
    void getRoomAuthSuc(int count);

    void getRoomAuthFail(String code, String error);
}
