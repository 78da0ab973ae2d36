package com.tuya.smart.family.model;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;

/**
 * IFamilySettingModel: a place's settings as FamilySettingModel serves them (the names its overrides carry); each
 * answer reaches the presenter as a result code.
 */
public interface IFamilySettingModel {
    /** The room count (code 1). */
    void getRoomCount();

    /** The invitation message of the home (code 34, failure 68). */
    void getInvitationMessage(long homeId);

    /** Loads the home's detail when the SDK holds none yet. */
    void getHomeBean(long homeId);

    /** The current home as a FamilyBean, or null without the family service. */
    FamilyBean getCurrentFamily();

    /** Removes the home (code 4, failure 5). */
    void removeHome(long homeId);

    /** Updates a member's admin flag and role (code 17 with the member, failure 16). */
    void updateMember(MemberBean memberBean);

    /** The members and pending invitations of the home (code 2, failure 3). */
    void getMemberList(long homeId);

    /** The member leaves the home (code 6, failure 7). */
    void leaveHome(long homeId, long memberId);

    /** Saves the home's name, place and address (code 8, failure 9). */
    void saveFamily(FamilyBean familyBean);
}
