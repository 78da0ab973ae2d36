package com.tuya.smart.family.model;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;

/** IFamilySettingModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilySettingModel {
    Object getFamilyBean();
    void getHomeBean(long arg0);
    void getInvitationMessage(long arg0);
    void leaveFamily(long arg0);
    void loadFamilyData();
    void removeFamily(long arg0);
    void saveFamily(FamilyBean arg0);
    void updateFamilyInfo(long arg0, long arg1);
    void updateMember(MemberBean arg0);
}
