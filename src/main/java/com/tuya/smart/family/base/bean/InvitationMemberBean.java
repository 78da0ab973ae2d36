/*
 * Plain mutable holder of one invitation record: nine private fields, each read and written
 * through its own getter and setter pair with no checks, so any value, null included, is stored as
 * given. A new instance starts with zero numbers, null strings and admin false until the setters
 * run.
 */
package com.tuya.smart.family.base.bean;

/** A pending member invitation of a home, as listed by the cloud (code, validity, invitee's name and role). */
public class InvitationMemberBean {
    private int dealStatus;
    private long gid;
    private String invitationCode;
    private long invitationId;
    private String name;
    private int role;
    private String uid;
    private long validTime;
    private boolean admin;

    public int getDealStatus() { return dealStatus; }
    public void setDealStatus(int dealStatus) { this.dealStatus = dealStatus; }
    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getInvitationCode() { return invitationCode; }
    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
    public long getInvitationId() { return invitationId; }
    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public long getValidTime() { return validTime; }
    public void setValidTime(long validTime) { this.validTime = validTime; }
    /**
     * Uses the is prefix that bean tools expect for a boolean, so the property reads as admin
     * rather than isAdmin.
     */
    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
}
