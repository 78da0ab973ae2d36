/*
 * Carries out family-member operations through the light SDK and reports their outcomes by result
 * code through resultSuccess and resultError. The codes are 2 for a home name, 3 for a home-detail
 * error, 4 for the current member, 1 for a successful add and 0 for an add error. addMember shows
 * a progress dialog and hands off to AddMemberCallback. For role -1, that callback drives
 * saveRoomList and saveSceneList through the static helpers, which share one latch. Each save path
 * counts the latch down exactly once, so LatchWaitTask can finish.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.familymember.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MemberAccountModel extends BaseLinkModel implements ILinkAccountModel {
    public MemberAccountModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    // Used by AddMemberCallback and LatchWaitTask.
    public static void notifyError(MemberAccountModel model, int code, String errorCode, String error) {
        model.resultError(code, errorCode, error);
    }

    public static void notifyAccountSuccess(MemberAccountModel model, int code, Object data) {
        model.resultSuccess(code, data);
    }

    public static void callSaveRoomList(MemberAccountModel model, CountDownLatch countDownLatch, Long homeId,
                                        long memberId, List<RoomAuthBean> rooms) {
        model.saveRoomList(countDownLatch, homeId, memberId, rooms);
    }

    public static void callSaveSceneList(MemberAccountModel model, CountDownLatch countDownLatch, Long homeId,
                                         long memberId, List<String> ruleIds) {
        model.saveSceneList(countDownLatch, homeId, memberId, ruleIds);
    }

    @Override
    public void getHomeName(long homeId) {
        // The cached HomeBean is used when present; only a null result triggers a network detail
        // request.
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean != null) {
            resultSuccess(2, homeBean.getName());
        } else {
            TuyaLightSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(3, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(HomeBean bean) {
                    resultSuccess(2, bean.getName());
                }
            });
        }
    }

    @Override
    public void addMember(Long homeId, final long memberId, String code, String account, int role, final List<RoomAuthBean> selectedRooms, final List<String> selectedRuleIds) {
        ProgressDialogHelper.showMessage(mContext, "");
        // The callback keeps this model and every request argument so it can continue with the
        // room and scene saves after the account is added.
        TuyaLightSdk.getMemberInstance().addMemberAccount(memberId, code, account, role, new AddMemberCallback(this, role, homeId, memberId, selectedRooms, selectedRuleIds, code, account));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getCurrentMember(Long homeId) {
        // Reports code 4 with the member whose uid matches the logged-in user. If no user is
        // logged in, uid is null, and TextUtils.equals matches only a member with a null uid. When
        // no member matches, nothing is reported.
        TuyaLightSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                User user = TuyaLightSdk.getUserInstance().getUser();
                String uid = null;
                if (user != null) {
                    uid = user.getUid();
                }
                for (MemberBean bean : list) {
                    if (TextUtils.equals(uid, bean.getUid())) {
                        resultSuccess(4, bean);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                String message = "query family member list error " + errorCode + " " + error;
            }
        });
    }

    /**
     * Counts the latch down exactly once on every path: immediately for null rooms or homeId, or
     * in either SDK callback.
     */
    public final void saveRoomList(final CountDownLatch countDownLatch, final Long homeId,
                              final long memberId, List<RoomAuthBean> rooms) {
        if (rooms == null || homeId == null) {
            countDownLatch.countDown();
            return;
        }
        // The SDK call takes plain room ids, so they are extracted from each RoomAuthBean in
        // order.
        List<Long> roomIds = new ArrayList<>();
        for (RoomAuthBean roomIdMode : rooms) {
            roomIds.add(roomIdMode.getRoomId());
        }
        TuyaLightSdk.getMemberInstance().saveAuthRoomList(homeId, memberId,
                roomIds, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Failure dismisses the dialog but still counts down, so the waiting task
                        // goes on and reports success.
                        ProgressDialogHelper.dismiss();
                        String message = "code : " + code + ", error : " + error;
                        countDownLatch.countDown();
                    }
                });
    }

    public final void saveSceneList(final CountDownLatch countDownLatch, final Long homeId,
                               long memberId, List<String> ruleIds) {
        // Same latch rule as saveRoomList: null input skips the request but still counts down
        // once.
        if (ruleIds == null || homeId == null) {
            countDownLatch.countDown();
            return;
        }
        TuyaLightSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, ruleIds,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(String code, String error) {
                        ProgressDialogHelper.dismiss();
                        String message = "code : " + code + ", error : " + error;
                        countDownLatch.countDown();
                    }
                });
    }
}
