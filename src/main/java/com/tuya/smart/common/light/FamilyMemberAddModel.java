/*
 * Adds a member to a home through the SDK and reports each outcome with the numeric codes of
 * BaseLinkModel's resultSuccess and resultError. It also looks up a home name. When the requested
 * role is -1, addMember then saves the room and scene authorizations in parallel, and a pool
 * thread waits on a CountDownLatch of two before it reports. The three volatile fields carry a
 * save failure from the SDK callbacks to that waiting thread, and addMember clears them before
 * either save starts.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.model.IAddMemberModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FamilyMemberAddModel extends BaseLinkModel implements IAddMemberModel {

    /**
     * Volatile because the save callbacks write these fields and the pool thread reads them. If
     * both saves fail, the later failure's code and message overwrite the earlier ones.
     */
    private volatile boolean authSaveFailed;
    private volatile String authErrorCode;
    private volatile String authErrorMsg;


    public FamilyMemberAddModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void loadHomeName(long homeId) {
        // When the home instance already holds a bean, its name is reported at once with code 5.
        // Otherwise the home detail is fetched asynchronously, and the result is reported with
        // code 5 on success or code 6 on error.
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean != null) {
            resultSuccess(5, homeBean.getName());
        } else {
            TuyaLightSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    resultError(6, errorCode, error);

                }

                @Override
                public void onSuccess(HomeBean bean) {
                    resultSuccess(5, bean.getName());
                }
            });
        }

    }

    @Override
    public void addMember(MemberBean bean, List<RoomAuthBean> rooms, List<String> rules) {
        // Every path below dismisses this indicator: the add error, the branch without
        // authorizations, and the pool thread's finally block.
        ProgressDialogHelper.showMessage(mContext, "");

        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setHomeId(bean.getHomeId())
                .setMemberId(bean.getMemberId())
                .setNickName(bean.getMemberName())
                .setHeadPic(bean.getHeadUrl())
                .setCountryCode(bean.getCountryCode())
                .setAccount(bean.getAccount())
                .setRole(bean.getRole())
                .build();

        TuyaLightSdk.getMemberInstance().addMember(memberWrapperBean, new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean smartHomeMemberBean) {
                // 创建并初始化新成员
                final MemberBean memberBean = new MemberBean();
                // With a null SDK bean the new member keeps its defaults, and the authorization
                // saves below use whatever ids that empty bean holds.
                if (smartHomeMemberBean != null) {
                    memberBean.setHomeId(smartHomeMemberBean.getHomeId());
                    memberBean.setHeadUrl(smartHomeMemberBean.getHeadPic());
                    memberBean.setMemberName(smartHomeMemberBean.getNickName());
                    memberBean.setAdmin(smartHomeMemberBean.isAdmin());
                    memberBean.setMemberId(smartHomeMemberBean.getMemberId());
                    memberBean.setRole(smartHomeMemberBean.getRole());
                }

                if (bean.getRole() == -1) {
                    // Report success only after both the room and the scene authorizations were saved
                    final CountDownLatch latch = new CountDownLatch(2);
                    // These fields are cleared on each call because they outlive a single add. The
                    // clearing must happen before the saves start, since their callbacks may set
                    // the fields at any time after that.
                    authSaveFailed = false;
                    authErrorCode = null;
                    authErrorMsg = null;
                    // Each save counts down exactly once, whether it succeeds, fails or gets a
                    // null list. The wait therefore always ends, and a failed save leads to an
                    // error result.
                    saveRoomAuth(latch, memberBean.getHomeId(), memberBean.getMemberId(), rooms);
                    saveSceneAuth(latch, memberBean.getHomeId(), memberBean.getMemberId(), rules);
                    // The wait runs on a pool thread so that the thread delivering onSuccess is
                    // not blocked by latch.await.
                    ThreadSchedulers.newThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // Dismissal is posted to the computation scheduler instead of
                                // running on this pool thread.
                                ThreadSchedulers.getComputationScheduler().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogHelper.dismiss();
                                    }
                                });
                                // Sits in finally, so an interrupted wait also reports a result. The
                                // member is added either way; a failed save is reported after it.
                                resultSuccess(4, memberBean);
                                // For example, if the room save succeeds and the scene save fails,
                                // code 4 carries the member first, then code 3 carries the scene
                                // save's error code and message.
                                if (authSaveFailed) {
                                    resultError(3, authErrorCode, authErrorMsg);
                                }
                            }
                        }
                    });
                } else {
                    ProgressDialogHelper.dismiss();
                    resultSuccess(4, memberBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressDialogHelper.dismiss();
                resultError(3, errorCode, errorMsg);
            }
        });
    }

    /**
     * The caller must wait on the latch passed in. A null list saves nothing, while an empty list
     * is still sent to the SDK. On error the code and message go into the shared fields before the
     * countdown, so the waiter reads them after await returns.
     */
    public final void saveSceneAuth(final CountDownLatch latch, long mHomeId, long memerId, List<String> rules) {
        if (rules == null) {
            latch.countDown();
            return;
        }

        TuyaLightSdk.getMemberInstance().saveAuthSceneList(mHomeId, memerId, rules, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure dismisses the loading indicator early, and the failure is reported once
                // both saves end.
                ProgressDialogHelper.dismiss();
                String error = "code : " + errorCode + ", error : " + errorMsg;
                authErrorCode = errorCode;
                authErrorMsg = errorMsg;
                authSaveFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    /**
     * Sends only the room ids, in list order, and keeps duplicates. A null list saves nothing, and
     * an empty list sends an empty id list. Failure handling matches saveSceneAuth and writes the
     * same shared fields.
     */
    public final void saveRoomAuth(final CountDownLatch latch, long mHomeId, long memerId, List<RoomAuthBean> rooms) {
        if (rooms == null) {
            latch.countDown();
            return;
        }

        List<Long> roomIds = new ArrayList<Long>();
        for (RoomAuthBean room : rooms) {
            roomIds.add(room.getRoomId());
        }

        TuyaLightSdk.getMemberInstance().saveAuthRoomList(mHomeId, memerId, roomIds, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressDialogHelper.dismiss();
                String error = "code : " + errorCode + ", error : " + errorMsg;
                authErrorCode = errorCode;
                authErrorMsg = errorMsg;
                authSaveFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Set through setHomeId and read through getHomeId. loadHomeName and addMember take their home
     * ids from their own arguments instead.
     */
    private long homeId;

    /** The home the member is added to. */
    @Override
    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
