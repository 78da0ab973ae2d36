// Cloud requests of a home's members: list, add, update, room and scene rights, their devices and invitations.
package com.tuya.sdk.home.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds version 1.0 session-bound params, adds its post data, and picks
 * asyncArrayList, asyncRequest or asyncRequestBoolean according to whether the answer is a list of
 * beans, one bean or raw JSON, or a success flag.
 */
public class HomeMemberBusiness extends Business {

    public static final String API_MEMBER_LIST = "tuya.m.member.list";
    public static final String API_MEMBER_ADD = "tuya.m.member.add";
    public static final String API_MEMBER_UPDATE = "tuya.m.member.update";
    public static final String API_ROOM_AUTH_LIST = "tuya.m.member.room.auth.list";
    public static final String API_ROOM_AUTH_SAVE = "tuya.m.member.room.auth.save";
    public static final String API_SCENE_AUTH_LIST = "tuya.m.member.scene.auth.list";
    public static final String API_SCENE_AUTH_SAVE = "tuya.m.member.scene.auth.save";
    public static final String API_MEMBER_DEVICES = "tuya.m.member.device.list";
    public static final String API_INVITATION_CREATE = "tuya.m.group.invitation.create";
    public static final String API_INVITATION_REINVITE = "tuya.m.group.invitation.reinvite";
    public static final String API_INVITATION_CANCEL = "tuya.m.group.invitation.cancel";

    /**
     * Home-scoped calls take this helper so that each one carries the home as gid; the two
     * invitation calls near the end build their params without a gid.
     */
    private static TuyaApiParams params(String api, long homeId) {
        TuyaApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        return params;
    }

    /**
     * The answer is parsed into one MemberBean per list element.
     */
    public void queryMemberList(long homeId, ResultListener<ArrayList<MemberBean>> listener) {
        asyncArrayList(params(API_MEMBER_LIST, homeId), MemberBean.class, listener);
    }

    /**
     * Adds a member by account; the wrapper's account may be empty for a member without one. A role of
     * Administrator or above is sent as admin, as the add page sets the role only.
     */
    public void addMember(MemberWrapperBean bean, ResultListener<MemberBean> listener) {
        // The home id comes from the wrapper, so the wrapper must not be null.
        TuyaApiParams params = params(API_MEMBER_ADD, bean.getHomeId());
        params.putPostData("name", bean.getNickName());
        params.putPostData("headPic", bean.getHeadPic());
        params.putPostData("countryCode", bean.getCountryCode());
        params.putPostData("account", bean.getAccount());
        params.putPostData("role", bean.getRole());
        // Traced: role 0 with isAdmin false sends admin false; role 0 with isAdmin true sends
        // true; role 1 or higher sends true whatever isAdmin holds.
        params.putPostData("admin", bean.isAdmin() || bean.getRole() >= 1);
        asyncRequest(params, MemberBean.class, listener);
    }

    /** Updates the name, picture, role and admin flag of member memberId. */
    public void updateMember(MemberWrapperBean bean, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(API_MEMBER_UPDATE, bean.getHomeId());
        // The member is named by memberId; unlike the add call, admin is sent exactly as the
        // wrapper holds it, so role 2 with isAdmin false sends admin false.
        params.putPostData("memberId", bean.getMemberId());
        params.putPostData("name", bean.getNickName());
        params.putPostData("headPic", bean.getHeadPic());
        params.putPostData("role", bean.getRole());
        params.putPostData("admin", bean.isAdmin());
        asyncRequestBoolean(params, listener);
    }

    public void getAuthRoomList(long homeId, long memberId, ResultListener<ArrayList<RoomAuthBean>> listener) {
        TuyaApiParams params = params(API_ROOM_AUTH_LIST, homeId);
        // The member is posted next to the home's gid; each element of the answer becomes a
        // RoomAuthBean.
        params.putPostData("memberId", memberId);
        asyncArrayList(params, RoomAuthBean.class, listener);
    }

    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(API_ROOM_AUTH_SAVE, homeId);
        params.putPostData("memberId", memberId);
        // The room ids go in as given, and the answer is only a success flag.
        params.putPostData("roomIds", roomIds);
        asyncRequestBoolean(params, listener);
    }

    public void getAuthSceneList(long homeId, long memberId, ResultListener<ArrayList<SceneAuthBean>> listener) {
        TuyaApiParams params = params(API_SCENE_AUTH_LIST, homeId);
        params.putPostData("memberId", memberId);
        // Each element of the answer becomes a SceneAuthBean.
        asyncArrayList(params, SceneAuthBean.class, listener);
    }

    public void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(API_SCENE_AUTH_SAVE, homeId);
        params.putPostData("memberId", memberId);
        // Scene ids are strings, unlike the long room ids of the room rights call.
        params.putPostData("sceneIds", sceneIds);
        asyncRequestBoolean(params, listener);
    }

    /** The devices each member may use, keyed by member id. */
    public void getMemberDeviceList(long homeId, ResultListener<JSONObject> listener) {
        // The answer stays a raw JSONObject, which the caller reads under each member id.
        asyncRequest(params(API_MEMBER_DEVICES, homeId), listener);
    }

    public void getInvitationMessage(long homeId, ResultListener<InviteMessageBean> listener) {
        // Only the home's gid is sent; the invitationId of the answer is what the reinvite and
        // cancel calls below take.
        asyncRequest(params(API_INVITATION_CREATE, homeId), InviteMessageBean.class, listener);
    }

    public void reInviteMember(long invitationId, ResultListener<InviteMessageBean> listener) {
        // No gid is set: the invitation id alone names the invitation.
        TuyaApiParams params = new ApiParams(API_INVITATION_REINVITE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("invitationId", invitationId);
        asyncRequest(params, InviteMessageBean.class, listener);
    }

    public void cancelMemberInvitationCode(long invitationId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_INVITATION_CANCEL, "1.0");
        params.setSessionRequire(true);
        params.putPostData("invitationId", invitationId);
        // The answer is only a success flag.
        asyncRequestBoolean(params, listener);
    }
}
