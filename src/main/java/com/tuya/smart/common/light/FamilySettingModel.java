/*
 * Carries out family and member operations: each public operation calls the light home SDK, or the
 * family service found through ServiceLocator, and reports the outcome through BaseModel's
 * resultSuccess or resultError. Each operation and outcome has its own integer code. Member
 * listing takes two steps: getMemberList converts the SDK members, skipping status 3, then
 * queryInvitations appends pending invitations and reports the merged list. getCurrentFamily and
 * convertRooms turn the SDK's HomeBean and rooms into FamilyBean and TRoomBean objects, merging
 * each room's groups and devices into one list sorted by display order.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FamilySettingModel extends BaseModel implements IFamilySettingModel {
    /**
     * Looked up once in the constructor and may be null; in that case getCurrentFamily returns
     * null, and removeHome and leaveHome return without reporting anything.
     */
    public final AbsFamilyService familyService;
    public static final String TAG = "qqqbpqp";

    public static String getTag() {
        return TAG;
    }

    public FamilySettingModel(Context context, SafeHandler handler) {
        super(context, handler);
        new AtomicInteger(0);
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRoomCount() {
        // Reports synchronously with code 1 and the fixed payload 6, without any SDK call.
        resultSuccess(1, 6);
    }

    @Override
    public void getInvitationMessage(long homeId) {
        // Success code 34 carries the InviteMessageBean; failures go out as code 68 with the SDK's
        // code and message.
        TuyaLightSdk.getMemberInstance().getInvitationMessage(homeId, new ITuyaDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean result) {
                resultSuccess(34, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(68, errorCode, error);
            }
        });
    }

    @Override
    public void getHomeBean(long homeId) {
        // A detail request is made only when the SDK instance returns no home bean; neither
        // outcome is reported to the model's listeners.
        if(TuyaLightSdk.newHomeInstance(homeId).getHomeBean()==null){
            TuyaLightSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    bean.toString();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public FamilyBean getCurrentFamily() {
        if (familyService == null) return null;
        // The home id comes from the family service, so a null home bean still yields a FamilyBean
        // holding just that id.
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(familyService.getHomeId()).getHomeBean();
        FamilyBean rst = new FamilyBean();
        rst.setHomeId(familyService.getHomeId());
        if (homeBean != null) {
            List<DeviceInRoomBean> deviceList = new ArrayList<>();
            // The list passed in collects every group and device across all rooms, but only the
            // per-room lists are kept on the result.
            rst.setRooms(convertRooms(homeBean.getRooms(), deviceList));
            rst.setLat(homeBean.getLat());
            rst.setLon(homeBean.getLon());
            rst.setAddress(homeBean.getGeoName());
            rst.setFamilyName(homeBean.getName());
            // Overwrites the service's home id with the one inside the home bean.
            rst.setHomeId(homeBean.getHomeId());
        }
        return rst;
    }

    @Override
    public void removeHome(long homeId) {
        if (familyService == null) return;
        String message = "removeFamily is called homeId=" + homeId;
        // Removes the whole home through the family service's leaveHome, reporting code 4 with a
        // null payload on success and 5 on error.
        familyService.leaveHome(homeId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
            }
        });
    }

    @Override
    public void updateMember(MemberBean memberBean) {
        // Only member id, admin flag and role are sent; on success the same MemberBean, not an SDK
        // reply, is echoed with code 17.
        MemberWrapperBean bean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setAdmin(memberBean.isAdmin())
                .setRole(memberBean.getRole())
                .build();
        TuyaLightSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(16, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(17, memberBean);
            }
        });
    }

    @Override
    public void getMemberList(final long homeId) {
        new AtomicInteger(0);
        // Error code 3 is reported only for this member query; once it succeeds, the result always
        // arrives through queryInvitations as code 2.
        TuyaLightSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.MemberBean> memberBeans) {
                List<MemberBean> beans = new ArrayList<>();
                for (com.tuya.smart.home.sdk.bean.MemberBean bean : memberBeans) {
                    // members who refused the invitation are skipped
                    if (bean.getMemberStatus() == 3) {
                        getTag();
                        String message = "update Member data member account=" + bean.getAccount() + " is refuseStatus so filter";
                        continue;
                    }
                    MemberBean memberBean = new MemberBean();
                    memberBean.setMemberName(bean.getNickName());
                    memberBean.setAccount(bean.getAccount());
                    memberBean.setAdmin(bean.isAdmin());
                    memberBean.setHomeId(bean.getHomeId());
                    memberBean.setMemberId(bean.getMemberId());
                    memberBean.setHeadUrl(bean.getHeadPic());
                    memberBean.setUid(bean.getUid());
                    memberBean.setMemberStatus(bean.getMemberStatus());
                    memberBean.setRole(bean.getRole());
                    beans.add(memberBean);
                }
                // The list is not reported here; queryInvitations appends to it and then posts it.
                queryInvitations(homeId, beans);
            }
        });

    }

    @Override
    public void leaveHome(final long homeId, long memberId) {
        if (familyService == null) return;
        String message = "leaveFamily is called homeId=" + homeId + " memberId=" + memberId;
        familyService.leaveHomeAsMember(homeId, memberId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(7, code, error);
            }

            @Override
            public void onSuccess() {
                // The success result is posted before the leave event is sent; the event is
                // skipped when no AbsFamilyBusinessService is registered.
                resultSuccess(6, null);
                AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) ServiceLocator.getInstance().getService(AbsFamilyBusinessService.class.getName());
                if (businessService != null) {
                    businessService.sendLeaveFamilyEvent(homeId);
                }
            }
        });
    }

    @Override
    public void saveFamily(FamilyBean familyBean) {
        // Argument order is name, longitude, latitude, address; failures report code 9.
        TuyaLightSdk.newHomeInstance(familyBean.getHomeId()).updateHome(familyBean.getFamilyName(), familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(9, code, error);
            }

            @Override
            public void onSuccess() {
                // Success code 8 carries a fresh placeholder Object rather than the saved
                // FamilyBean.
                resultSuccess(8, new Object());
            }
        });
    }

    /**
     * Appends pending invitations to memberList in place, then reports it with code 2. A failed
     * invitation query is not treated as an error: the members already collected are still posted
     * with code 2, so listeners cannot tell the two outcomes apart by code.
     */
    public final void queryInvitations(long homeId, final List<MemberBean> memberList) {
        new InvitationListBusiness().queryInvitationList(homeId, new Business.ResultListener<ArrayList<InvitationMemberBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> list, String apiName) {
                resultSuccess(2, memberList);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> list, String apiName) {
                // Invitations go after the members, so with 2 members and 1 invitation the posted
                // list holds 3 entries, with the invitation last.
                if (list != null && !list.isEmpty()) {
                    for (InvitationMemberBean invitationMemberBean : list) {
                        MemberBean member = new MemberBean();
                        member.setAdmin(invitationMemberBean.isAdmin());
                        member.setMemberName(invitationMemberBean.getName());
                        // The invitation's deal status is stored as member status, sharing that
                        // field with the statuses of real members.
                        member.setMemberStatus(invitationMemberBean.getDealStatus());
                        member.setRole(invitationMemberBean.getRole());
                        member.setInvitationCode(invitationMemberBean.getInvitationCode());
                        member.setInvitationId(invitationMemberBean.getInvitationId());
                        member.setValidTime(invitationMemberBean.getValidTime());
                        // The home id comes from the invitation's gid, not from the homeId
                        // argument.
                        member.setHomeId(invitationMemberBean.getGid());
                        member.setUid(invitationMemberBean.getUid());
                        memberList.add(member);
                    }
                }
                resultSuccess(2, memberList);
            }
        });
    }

    /**
     * Builds one TRoomBean per room; the loop needs roomBeans to be non-null, while null or empty
     * group and device lists inside a room are skipped. Every entry created is also appended to
     * deviceInRoomBeans, so that list grows across all rooms in room order and is never sorted.
     */
    public final List<TRoomBean> convertRooms(List<RoomBean> roomBeans, List<DeviceInRoomBean> deviceInRoomBeans) {
        List<TRoomBean> roomList = new ArrayList<>();
        for (RoomBean roomBean : roomBeans) {
            TRoomBean tRoomBean = new TRoomBean();
            // A null background leaves the TRoomBean's default in place.
            if (roomBean.getBackground() != null)
                tRoomBean.setBackground(roomBean.getBackground());
            List<GroupBean> groupBeanList = roomBean.getGroupList();
            List<DeviceBean> deviceBeanList = roomBean.getDeviceList();
            List<DeviceInRoomBean> ids = new ArrayList<>();
            if (groupBeanList != null && !groupBeanList.isEmpty()) {
                for (GroupBean groupBean : groupBeanList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    // Group ids are numeric and are turned into strings so that groups and devices
                    // share the string id field.
                    deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                    deviceInRoomBean.setName(groupBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                    ids.add(deviceInRoomBean);
                    deviceInRoomBeans.add(deviceInRoomBean);
                }
            }
            if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    ids.add(deviceInRoomBean);
                    deviceInRoomBeans.add(deviceInRoomBean);
                }
            }

            // Groups are added before devices and Collections.sort is stable, so on equal display
            // order a group stays ahead of a device.
            Collections.sort(ids, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                    // Sorts ascending by display order: orders 5 and 2 give 3, which is positive,
                    // so the entry with 2 comes first.
                    return o1.getDisplayOrder() - o2.getDisplayOrder();
                }
            });

            // Only the sorted per-room list goes on the room; the shared list keeps insertion
            // order.
            tRoomBean.setIds(ids);
            tRoomBean.setName(roomBean.getName());
            tRoomBean.setRoomId(roomBean.getRoomId());
            roomList.add(tRoomBean);
        }
        return roomList;
    }
}
