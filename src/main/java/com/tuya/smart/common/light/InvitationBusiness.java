/*
 * Builds requests for family and invitation-member endpoints and hands each to the inherited
 * asynchronous request methods, which deliver the parsed reply to the caller's ResultListener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.base.bean.MemberBean;

import java.util.ArrayList;

public class InvitationBusiness extends Business {
    /**
     * Sends no post data; the reply is parsed as a single Boolean, and the call requires a
     * session.
     */
    public void fetchFamilyEditState(ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.family.edit.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);

    }

    /**
     * memberBean is read for its name and role, so it must be non-null; invitationId picks the
     * invitation to change.
     */
    public void updateInvitationMember(long invitationId, MemberBean memberBean, ResultListener<Boolean> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.group.invitation.member.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("invitationId", invitationId);
        apiParams.putPostData("name", memberBean.getMemberName());
        apiParams.putPostData("role", memberBean.getRole());
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Posts only groupId and parses the reply as a list of InvitationMemberBean through
     * asyncArrayList.
     */
    public void listInvitationMembers(long groupId, ResultListener<ArrayList<InvitationMemberBean>> resultListener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.group.invitation.list", "1.0");
        apiParams.putPostData("groupId", groupId);
        asyncArrayList(apiParams, InvitationMemberBean.class, resultListener);
    }

}
