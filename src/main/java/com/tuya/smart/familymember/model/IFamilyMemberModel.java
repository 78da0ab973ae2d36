package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.bean.MemberBean;

/** IFamilyMemberModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilyMemberModel {
    void addMember(MemberBean arg0);
    void cancelInvitation(long arg0);
    void getMemberDeviceList(long arg0);
    void loadMemberDeviceList(long arg0);
    void removeMember(long arg0);
    void setMemberRole(long arg0, long arg1);
    void updateMember(MemberBean arg0);
}
