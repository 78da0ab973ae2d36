/*
 * Sends three network requests: two for room lists and one for a group's invitation list. Each
 * builds ApiParams with an API name and version 1.0. asyncArrayList parses the response into a
 * list of the given bean class and reports it to the listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.ArrayList;

public class InvitationListBusiness extends Business {
    public void queryDefaultRoomList(ResultListener<ArrayList<RoomCheckBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.room.default.list", "1.0");
        // Marks the request as needing a logged-in session.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, RoomCheckBean.class, listener);
    }

    public void queryRecommendRoomList(ResultListener<ArrayList<RoomCheckBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.room.recommend.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, RoomCheckBean.class, listener);
    }

    public void queryInvitationList(long groupId, ResultListener<ArrayList<InvitationMemberBean>> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.group.invitation.list", "1.0");
        // The group id is sent as post data. This request does not set the session flag.
        apiParams.putPostData("groupId", Long.valueOf(groupId));
        asyncArrayList(apiParams, InvitationMemberBean.class, listener);
    }
}
