package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import java.util.List;

/** IAddMemberModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAddMemberModel {
    void addMember(MemberBean arg0, List<RoomAuthBean> arg1, List<String> arg2);
    void setHomeId(long arg0);
}
