/*
 * Handles the result of an add-member request. On error it closes the progress dialog and reports
 * result code 0 through the model. On success with role -1 it saves the chosen rooms and scenes in
 * parallel and waits for both on a pool thread before reporting success. For any other role it
 * closes the dialog, reports success with code 1 and posts tracking at once.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 添加成员回调
 */
public class AddMemberCallback implements IResultCallback {
    public final MemberAccountModel model;
    public final int role;
    public final Long homeId;
    public final long memberId;
    public final List selectedRooms;
    public final List selectedRuleIds;
    public final String account;
    public final String code;

    public AddMemberCallback(MemberAccountModel model, int role, Long homeId, long memberId, List selectedRooms, List selectedRuleIds, String code, String account) {
        this.model = model;
        this.role = role;
        this.homeId = homeId;
        this.memberId = memberId;
        this.selectedRooms = selectedRooms;
        this.selectedRuleIds = selectedRuleIds;
        this.account = account;
        this.code = code;
    }

    @Override
    public void onError(String errorCode, String error) {
        ProgressDialogHelper.dismiss();
        MemberAccountModel.notifyError(model, 0, errorCode, error);
    }

    @Override
    public void onSuccess() {
        if (role == -1) {
            // The count of 2 matches the two save calls below; each one counts down once whether
            // it succeeds, fails or is skipped for null input.
            final CountDownLatch countDownLatch = new CountDownLatch(2);
            MemberAccountModel.callSaveRoomList(model, countDownLatch, homeId, memberId, selectedRooms);
            MemberAccountModel.callSaveSceneList(model, countDownLatch, homeId, memberId, selectedRuleIds);
            // The latch is awaited on a pool thread so the callback's own thread is not blocked.
            ThreadSchedulers.newThreadPool().execute(new LatchWaitTask(this, countDownLatch));
        } else {
            ProgressDialogHelper.dismiss();
            MemberAccountModel.notifyAccountSuccess(model, 1, account);
            MemberTracker.postAssociateMember(memberId, code, account, role);
        }
    }
}
