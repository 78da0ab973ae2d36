package com.tuya.smart.familymember.model;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

/** ILinkAccountModel: links an account to an existing member, with the home name and the current member. */
public interface ILinkAccountModel extends IRightSettingModel {
    void getHomeName(long homeId);

    void addMember(Long homeId, long memberId, String countryCode, String account, int role, List<RoomAuthBean> selectedRooms, List<String> selectedRuleIds);

    void getCurrentMember(Long homeId);

    void onDestroy();
}
