package com.tuya.smart.family.base.bean;

/** InvitationMemberBean: written from its callers in this repo; holds only the members they use (first pass). */
public class InvitationMemberBean {
    public Object getDealStatus() { return null; } // TODO
    public Object getGid() { return null; } // TODO
    public Object getInvitationCode() { return null; } // TODO
    public Object getInvitationId() { return null; } // TODO
    public Object getName() { return null; } // TODO
    public Object getRole() { return null; } // TODO
    public Object getUid() { return null; } // TODO
    public Object getValidTime() { return null; } // TODO
    public boolean isAdmin() { return false; } // TODO
}
