package com.tuya.smart.family.model;

/** IFamilyInvitationModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilyInvitationModel {
    void joinByInviteCode(String arg0);
    void processInvitation(long arg0, boolean arg1);
}
