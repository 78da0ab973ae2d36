package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import java.util.List;

/** IAddMemberModel: adding a member with its room and scene rights, and the home's name. */
public interface IAddMemberModel extends IRightSettingModel {
    void loadHomeName(long homeId);

    void addMember(MemberBean bean, List<RoomAuthBean> rooms, List<String> sceneIds);

    void setHomeId(long homeId);
}
