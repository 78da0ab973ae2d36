package com.tuya.smart.family.view;

import com.tuya.smart.family.base.bean.MemberBean;
import java.util.List;

/** IFamilySettingView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilySettingView {
    void inviteCodeLimitError(String arg0);
    void inviteMemberSuc();
    void leaveFamilyFail(String arg0, String arg1);
    void removeFamilyFail(String arg0, String arg1);
    void removeFamilySuc();
    void updateData(List arg0);
    void updateFamilyFail(String arg0);
    void updateFamilySuc();
    void updateMemberSuc(MemberBean arg0);
    void updateRoomCount(Integer arg0);
}
