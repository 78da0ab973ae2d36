/*
 * Callbacks from the add-member flow to its screen, on top of the inherited room and scene right
 * results; each failure passes two strings.
 */
package com.tuya.smart.familymember.view;

import com.tuya.smart.family.base.bean.MemberBean;

/** IAddMemberView: the add-member screen. */
public interface IAddMemberView extends IRightSettingView {
    void addMemberFail(String arg0, String arg1);
    void addMemberSuc(MemberBean arg0);
    void onGetFamilyName(String arg0);
    void onPickRoleViewAlpha(float arg0);
    void setCountry(String arg0, String arg1, boolean arg2);
    void updateAccount(String arg0);
}
