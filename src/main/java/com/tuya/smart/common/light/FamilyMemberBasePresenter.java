package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IRightSettingView;

import java.util.List;

/**
 * FamilyMemberBasePresenter: shared part of the member presenters. It asks the subclass's model
 * for a member's room and scene rights and hands the results (model codes 31/32 scenes, 33/34
 * rooms) to the view; it also opens the role dialog for a member.
 */
public abstract class FamilyMemberBasePresenter extends BasePresenter {
    public static final int MSG_SCENE_AUTH_SUCCESS = 31;
    public static final int MSG_SCENE_AUTH_FAIL = 32;
    public static final int MSG_ROOM_AUTH_SUCCESS = 33;
    public static final int MSG_ROOM_AUTH_FAIL = 34;

    private final IRightSettingView rightSettingView;

    public FamilyMemberBasePresenter(Context context, IRightSettingView view) {
        super(context);
        this.rightSettingView = view;
    }

    /** The model that answers the room and scene rights queries. */
    public abstract IRightSettingModel getRightSettingModel();

    /** Loads the rooms and scenes the member may use. */
    public void queryRights(long homeId, long memberId) {
        IRightSettingModel model = getRightSettingModel();
        if (model != null) {
            model.queryAuthRoomList(homeId, memberId);
            model.queryAuthSceneList(homeId, memberId);
        }
    }

    /**
     * Opens the role dialog for the member: role is the current user's role in the home and
     * roleType the role to preselect; isAdmin tells whether the current user may manage members.
     */
    public void addMemberToFamily(Context context, long homeId, long memberId, Integer role, int roleType, boolean isAdmin) {
        if (rightSettingView != null) {
            rightSettingView.showRightSettingDialog(context, homeId, memberId, role == null ? 0 : role, roleType, isAdmin, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (rightSettingView != null && msg.obj instanceof Result) {
            Result result = (Result) msg.obj;
            switch (msg.what) {
                case MSG_SCENE_AUTH_SUCCESS:
                    rightSettingView.getSceneAuthSuc(sizeOf(result.obj));
                    break;
                case MSG_SCENE_AUTH_FAIL:
                    rightSettingView.getSceneAuthFail(result.errorCode, result.error);
                    break;
                case MSG_ROOM_AUTH_SUCCESS:
                    rightSettingView.getRoomAuthSuc(sizeOf(result.obj));
                    break;
                case MSG_ROOM_AUTH_FAIL:
                    rightSettingView.getRoomAuthFail(result.errorCode, result.error);
                    break;
                default:
                    break;
            }
        }
        return super.handleMessage(msg);
    }

    private static int sizeOf(Object list) {
        return list instanceof List ? ((List<?>) list).size() : 0;
    }
}
