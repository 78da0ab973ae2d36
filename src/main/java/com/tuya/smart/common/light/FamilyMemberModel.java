/*
 * Member management for one home. Most public methods send one request to the SDK member instance,
 * the family service or InvitationBusiness, then report the outcome in its callback through
 * resultSuccess or resultError, using one of the integer codes below plus a payload. Updates
 * branch on ShareUtils.hasInvitation, so invitation entries are edited through InvitationBusiness
 * and other members through the SDK. Listing is a two-step chain: queryMembers converts the SDK
 * members, then appendInvitations adds the home's invitations and reports the combined list once.
 * addMember reuses that chain to refresh the list after a successful add.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.base.bean.MemberDeviceBean;
import com.tuya.smart.familymember.model.IFamilyMemberModel;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FamilyMemberModel extends BaseLinkModel implements IFamilyMemberModel {

    /**
     * Result codes passed to resultSuccess and resultError. A receiver can only tell outcomes
     * apart by these numbers, so changing a value changes which outcome it sees.
     */
    public static final int CODE_GET_MEMBER_LIST_SUCCESS = 50;
    public static final int CODE_FETCH_MEMBER_DEVICES_SUCCESS = 3;

    public static final int CODE_UPDATE_ROLE_SUCCESS = 14;
    /**
     * Shares the value 11 with CODE_INVITATION_SUCCESS, so renaming a member and renaming an
     * invitation reach the receiver as the same code, each with the new name as payload.
     */
    public static final int CODE_UPDATE_NAME_SUCCESS = 11;

    public static final int CODE_REMOVE_MEMBER_SUCCESS = 54;

    //fail code
    public static final int CODE_FETCH_MEMBER_DEVICES_FAILED = 4;
    public static final int CODE_GET_MEMBER_LIST_FAILED = 51;
    public static final int CODE_REMOVE_MEMBER_FAILED = 55;
    public static final int CODE_UPDATE_ROLE_FAILED = 24;


    //REFRESH VIEW
    public static final int CODE_REFRESH_VIEW = 48;
    public static final int CODE_CANCEL_MEMBER = 192;

    //fail code
    public static final int CODE_REISSUE_INVITATION_FAILD = 96;
    public static final int CODE_CANCEL_MEMBER_FAILED = 384;
    public static final int CODE_INVITATION_FAILED = 21;

    public static final int CODE_INVITATION_SUCCESS = 11;

    /**
     * Looked up once by class name in the constructor. Only removeMember uses it, and that method
     * does nothing when the lookup gave null.
     */
    public final AbsFamilyService familyService;

    public FamilyMemberModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        new AtomicInteger(0);
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    @Override
    public void removeMember(long homeId, final long memberId) {
        // No callback fires on this path, so a caller waiting for code 54 or 55 receives neither.
        if (familyService == null) {
            return;
        }
        final String LOG = "removeMember is called homeId=" + homeId + " memberId=" + memberId;
        familyService.removeMember(homeId, memberId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Both outcomes first report the result and then post it to MemberTracker with the
                // removed member's id and a success flag.
                resultError(CODE_REMOVE_MEMBER_FAILED, errorCode, errorMessage);
                MemberTracker.postRemoveMember(false, memberId);
            }

            @Override
            public void onSuccess() {
                // Success carries a null payload.
                resultSuccess(CODE_REMOVE_MEMBER_SUCCESS, null);
                MemberTracker.postRemoveMember(true, memberId);
            }
        });
    }

    @Override
    public void updateMember(final MemberBean bean) {
        // Entries for which ShareUtils.hasInvitation is true are renamed through the invitation
        // endpoint. The return keeps them from also being sent to the SDK.
        if (ShareUtils.hasInvitation(bean)) {
            updateInvitationName(bean);
            return;
        }
        // Only the member id, role, nickname and admin flag are sent. The success payload is the
        // name taken from this same bean, not a value returned by the server.
        MemberWrapperBean memberWrapper = new MemberWrapperBean.Builder()
                .setMemberId(bean.getMemberId()).setRole(bean.getRole()).setNickName(bean.getMemberName()).setAdmin(bean.isAdmin())
                .build();
        TuyaLightSdk.getMemberInstance().updateMember(memberWrapper, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failure is reported with CODE_INVITATION_FAILED, the same code that
                // updateInvitationName uses for its failures.
                resultError(CODE_INVITATION_FAILED, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(CODE_UPDATE_NAME_SUCCESS, bean.getMemberName());
            }
        });

    }

    @Override
    public void cancelInvitation(long homeId) {
        // Cancels by home id alone. Success reports an empty string as payload.
        TuyaLightSdk.getMemberInstance().cancelMemberInvitationCode(homeId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(CODE_CANCEL_MEMBER_FAILED, errorCode, errorMessage);

            }

            @Override
            public void onSuccess() {
                resultSuccess(CODE_CANCEL_MEMBER, "");
            }
        });

    }

    @Override
    public void reInviteMember(final long homeId) {
        // Success passes the returned InviteMessageBean on under CODE_REFRESH_VIEW.
        TuyaLightSdk.getMemberInstance().reInviteMember(homeId, new ITuyaDataCallback<InviteMessageBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(CODE_REISSUE_INVITATION_FAILD, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(InviteMessageBean result) {
                resultSuccess(CODE_REFRESH_VIEW, result);
            }
        });
    }

    @Override
    public void updateMemberRole(final MemberBean bean) {
        // Invitation entries are routed to updateInvitationRole, which reports the same role
        // success and failure codes as this method.
        if (ShareUtils.hasInvitation(bean)) {
            updateInvitationRole(bean);
            return;
        }
        // Unlike updateMember, no admin flag is set here. The success payload is the role read
        // back from the bean.
        MemberWrapperBean memberWrapper = new MemberWrapperBean.Builder().setMemberId(bean.getMemberId())
                .setNickName(bean.getMemberName()).setRole(bean.getRole()).build();
        TuyaLightSdk.getMemberInstance().updateMember(memberWrapper, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(CODE_UPDATE_ROLE_FAILED, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(CODE_UPDATE_ROLE_SUCCESS, bean.getRole());
            }
        });
    }

    @Override
    public void queryMembers(final long homeId) {
        new AtomicInteger(0);
        // Success does not report anything here. The converted list goes to appendInvitations,
        // which sends the single CODE_GET_MEMBER_LIST_SUCCESS.
        TuyaLightSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(CODE_GET_MEMBER_LIST_FAILED, code, error);
            }

            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> memberBeans) {
                final List<MemberBean> list = new ArrayList<>();
                for (com.tuya.smart.home.sdk.bean.MemberBean memberBean : memberBeans) {
                    // Entries with member status 3 are dropped and never reach the list.
                    if (memberBean.getMemberStatus() == 3) {
                        final String LOG = "update Member data member account=" + memberBean.getAccount() + " is refuseStatus so filter";
                        continue;
                    }
                    // Copies the SDK fields into the app-level MemberBean: nickName becomes
                    // memberName and headPic becomes headUrl. Invitation code, invitation id and
                    // valid time are not set on these entries.
                    MemberBean member = new MemberBean();
                    member.setMemberName(memberBean.getNickName());
                    member.setAccount(memberBean.getAccount());
                    member.setAdmin(memberBean.isAdmin());
                    member.setHomeId(memberBean.getHomeId());
                    member.setMemberId(memberBean.getMemberId());
                    member.setHeadUrl(memberBean.getHeadPic());
                    member.setUid(memberBean.getUid());
                    member.setMemberStatus(memberBean.getMemberStatus());
                    member.setRole(memberBean.getRole());
                    list.add(member);
                }

                appendInvitations(homeId, list);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 远程调用查询服务
     * 查询homeid下邀请列表
     * invitationBean
     */
    public final void appendInvitations(long homeId, final List<MemberBean> beanList) {
        // A new InvitationBusiness is created for each call. A failed request is not reported as
        // an error: the members already gathered are delivered with the success code, so the list
        // falls back to joined members only.
        new InvitationBusiness().listInvitationMembers(homeId, new Business.ResultListener<ArrayList<InvitationMemberBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> invitationList, String apiName) {
                resultSuccess(CODE_GET_MEMBER_LIST_SUCCESS, beanList);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> invitationList, String apiName) {
                // A null or empty invitation list adds nothing. Each invitation becomes a
                // MemberBean appended after the joined members, with dealStatus as memberStatus
                // and gid as homeId. Member id and account are not set on these entries.
                if (invitationList != null && !invitationList.isEmpty()) {
                    for (InvitationMemberBean invitationBean : invitationList) {
                        MemberBean member = new MemberBean();
                        member.setAdmin(invitationBean.isAdmin());
                        member.setMemberName(invitationBean.getName());
                        member.setMemberStatus(invitationBean.getDealStatus());
                        member.setRole(invitationBean.getRole());
                        member.setInvitationCode(invitationBean.getInvitationCode());
                        member.setInvitationId(invitationBean.getInvitationId());
                        member.setValidTime(invitationBean.getValidTime());
                        member.setHomeId(invitationBean.getGid());
                        member.setUid(invitationBean.getUid());
                        beanList.add(member);
                    }
                }
                resultSuccess(CODE_GET_MEMBER_LIST_SUCCESS, beanList);
            }
        });
    }

    @Override
    public void fetchMemberDevices(long homeId) {
        TuyaLightSdk.getMemberInstance().getMemberDeviceList(homeId, new ITuyaDataCallback<Map<String, Object>>() {
            @Override
            public void onError(String code, String error) {
                resultError(CODE_FETCH_MEMBER_DEVICES_FAILED, code, error);
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                Map<String, List<MemberDeviceBean>> memberDeviceMap = new HashMap<>();
                // Each untyped value is serialized back to JSON with fastjson and parsed as a list
                // of MemberDeviceBean, under the same key. For example, an entry keyed "7" holding
                // two device objects becomes "7" mapped to a two-element list.
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    List<MemberDeviceBean> list =
                            JSON.parseArray(JSON.toJSONString(entry.getValue()), MemberDeviceBean.class);
                    memberDeviceMap.put(entry.getKey(), list);
                }
                // An empty result still reports success, with an empty map.
                resultSuccess(CODE_FETCH_MEMBER_DEVICES_SUCCESS, memberDeviceMap);
            }
        });
    }

    /**
     * Sends the whole bean to the invitation endpoint, keyed by its invitation id. This is the
     * same request as updateInvitationName; only the reported codes and payload differ.
     */
    public void updateInvitationRole(MemberBean bean) {
        new InvitationBusiness().updateInvitationMember(bean.getInvitationId(), bean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // The error code and message are read from the BusinessResponse.
                resultError(CODE_UPDATE_ROLE_FAILED, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                resultSuccess(CODE_UPDATE_ROLE_SUCCESS, bean.getRole());
            }
        });
    }

    public void updateInvitationName(MemberBean bean) {
        new InvitationBusiness().updateInvitationMember(bean.getInvitationId(), bean, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                resultError(CODE_INVITATION_FAILED, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                resultSuccess(CODE_INVITATION_SUCCESS, bean.getMemberName());
            }
        });
    }

    /** Adds the member (no room or scene rights); on success the member list is queried again (code 50). */
    @Override
    public void addMember(final MemberBean bean) {
        // The request is built from the home id, name, head picture, country code, account, role
        // and admin flag. No member id is set.
        MemberWrapperBean memberWrapper = new MemberWrapperBean.Builder()
                .setHomeId(bean.getHomeId())
                .setNickName(bean.getMemberName())
                .setHeadPic(bean.getHeadUrl())
                .setCountryCode(bean.getCountryCode())
                .setAccount(bean.getAccount())
                .setRole(bean.getRole())
                .setAdmin(bean.isAdmin())
                .build();
        TuyaLightSdk.getMemberInstance().addMember(memberWrapper, new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean result) {
                // The returned SDK bean is not used. A failure of the follow-up query reports code
                // 51, the same code as a failed add.
                queryMembers(bean.getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(CODE_GET_MEMBER_LIST_FAILED, errorCode, errorMessage);
            }
        });
    }

    /**
     * Gives the member a new role, Administrator or above as admin; reports CODE_UPDATE_ROLE_SUCCESS with the role or
     * CODE_UPDATE_ROLE_FAILED.
     */
    @Override
    public void setMemberRole(long memberId, long role) {
        // The role is narrowed from long to int before use, and admin is derived as role >= 1. For
        // example, role 2 gives admin true and role 0 gives false. No nickname is sent, unlike
        // updateMemberRole.
        final int newRole = (int) role;
        MemberWrapperBean memberWrapper = new MemberWrapperBean.Builder().setMemberId(memberId).setRole(newRole)
                .setAdmin(newRole >= 1).build();
        TuyaLightSdk.getMemberInstance().updateMember(memberWrapper, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(CODE_UPDATE_ROLE_FAILED, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The payload is the int role that was sent.
                resultSuccess(CODE_UPDATE_ROLE_SUCCESS, newRole);
            }
        });
    }
}
