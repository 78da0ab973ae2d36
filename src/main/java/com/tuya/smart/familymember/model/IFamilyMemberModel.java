/*
 * Declares the calls a member-detail presenter makes on its model. Every method returns void, so
 * any result reaches the caller by some other route.
 */
package com.tuya.smart.familymember.model;

import com.tuya.smart.family.base.bean.MemberBean;

/** IFamilyMemberModel: member detail operations (edit, role, remove, invitations, devices, list). */
public interface IFamilyMemberModel extends IRightSettingModel {
    void addMember(MemberBean bean);

    void removeMember(long homeId, long memberId);

    void updateMember(MemberBean bean);

    void cancelInvitation(long invitationId);

    void reInviteMember(long invitationId);

    void updateMemberRole(MemberBean bean);

    /**
     * Takes the role as a bare long, while updateMemberRole takes it inside a MemberBean.
     */
    void setMemberRole(long memberId, long role);

    void queryMembers(long homeId);

    void fetchMemberDevices(long homeId);

    void onDestroy();
}
