/*
 * Callbacks the member detail screen receives. Several operations report through a Suc and Fail
 * pair, and each failure passes two strings, the same shape as getSceneAuthFail's code and error.
 */
package com.tuya.smart.familymember.view;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.family.base.bean.MemberBean;
import java.util.HashMap;
import java.util.List;

/** IFamilyMemberView: the member detail screen. */
public interface IFamilyMemberView extends IRightSettingView {
    void getMemberDeviceListFail(String arg0, String arg1);
    /**
     * Takes a raw HashMap, so the compiler checks neither its key type nor its value type.
     */
    void getMemberDeviceListSuc(HashMap arg0);
    void leaveFamilyFail(String arg0, String arg1);
    void onCancelInvitationFail(String arg0, String arg1);
    void onCancelInvitationSuc();
    void onReInviteMemberSuc(InviteMessageBean arg0);
    void removeFamilySuc();
    /**
     * Receives the whole member list, not just a single changed member.
     */
    void updateData(List<MemberBean> arg0);
    void updateMemberAdminStatusFail(String arg0, String arg1);
    void updateMemberAdminSuc();
    void updateMemberAvatarFail(String arg0, String arg1);
    void updateMemberAvatarSuc(String arg0);
    void updateMemberNameFail(String arg0, String arg1);
    void updateMemberNameSuc(String arg0);
    void updateMemberRoleFail(String arg0, String arg1);
    void updateMemberRoleSuc(Integer arg0);
}
