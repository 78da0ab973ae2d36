/*
 * Declares the home member operations, keyed by a home id, a member id or an invitation id. Every
 * result comes back asynchronously through a callback. The invitation methods return an
 * InviteMessageBean, or just success or failure for a cancel.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import java.util.List;
import java.util.Map;

/** Members of a home: list, add, update, invitations and room/scene authorisation. */
public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);

    /**
     * Takes the whole member description in a MemberWrapperBean and hands back the created
     * MemberBean.
     */
    void addMember(MemberWrapperBean memberWrapperBean, ITuyaDataCallback<MemberBean> callback);

    /**
     * Adds by account with loose fields instead of a MemberWrapperBean, and returns only success
     * or failure, not the new MemberBean.
     */
    void addMemberAccount(long homeId, String countryCode, String account, int role, IResultCallback callback);

    void updateMember(MemberWrapperBean memberWrapperBean, IResultCallback callback);

    void getAuthRoomList(long homeId, long memberId, ITuyaDataCallback<List<RoomAuthBean>> callback);

    /**
     * Room ids are longs, matching RoomAuthBean.getRoomId, so ids read from getAuthRoomList can be
     * passed back here.
     */
    void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback);

    void getAuthSceneList(long homeId, long memberId, ITuyaDataCallback<List<SceneAuthBean>> callback);

    /**
     * Scene ids are strings here, unlike the numeric room ids of saveAuthRoomList.
     */
    void saveAuthSceneList(long homeId, long memberId, List<String> sceneIds, IResultCallback callback);

    void getMemberDeviceList(long homeId, ITuyaDataCallback<Map<String, Object>> callback);

    void getInvitationMessage(long homeId, ITuyaDataCallback<InviteMessageBean> callback);

    /**
     * invitationId is the long that MemberBean.getInvitationId exposes for a member who has not
     * yet joined.
     */
    void reInviteMember(long invitationId, ITuyaDataCallback<InviteMessageBean> callback);

    void cancelMemberInvitationCode(long invitationId, IResultCallback callback);
}
