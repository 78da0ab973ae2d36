// Cloud requests of the family service: the user's homes, leaving a home, removing a member and
// answering an invitation to a home.
package com.tuya.smart.commonbiz.api.family.impl;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

public class FamilyBusiness extends Business {

    public static final String API_HOME_LIST = "tuya.m.location.list";
    public static final String API_HOME_LEAVE = "tuya.m.location.dismiss";
    public static final String API_MEMBER_REMOVE = "tuya.m.member.remove";
    public static final String API_INVITATION_PROCESS = "tuya.m.location.membership.accept";

    /** The homes of the signed-in user. */
    public void queryHomeList(ResultListener<ArrayList<HomeBean>> listener) {
        TuyaApiParams params = new ApiParams(API_HOME_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, HomeBean.class, listener);
    }

    /** Leaves home homeId (an owner dismisses it). */
    public void leaveHome(long homeId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_HOME_LEAVE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        asyncRequestBoolean(params, listener);
    }

    /** Removes member memberId from home homeId. */
    public void removeMember(long homeId, long memberId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_MEMBER_REMOVE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("memberId", memberId);
        asyncRequestBoolean(params, listener);
    }

    /** Accepts (accept = true) or refuses the invitation of the signed-in user to home homeId. */
    public void processInvitation(long homeId, boolean accept, ResultListener<Boolean> listener) {
        TuyaApiParams params = new ApiParams(API_INVITATION_PROCESS, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("action", accept);
        asyncRequestBoolean(params, listener);
    }
}
