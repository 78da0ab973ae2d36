/*
 * Mutable record of one member: thirteen private fields, every one a primitive or a String, each
 * with a getter and a setter that store and return the value unchanged. Because the class is
 * Serializable and holds only such fields, a whole instance can go through Java serialization, for
 * example as an Android Intent or Bundle extra.
 */
package com.tuya.smart.family.base.bean;

/** MemberBean: a home member or invitee (account, name, role, status, invitation data). */
public class MemberBean implements java.io.Serializable {
    private String account;
    private String invitationCode;
    private long invitationId;
    private long validTime;
    private boolean admin;
    private String countryCode;
    private String headUrl;
    private long homeId;
    private long memberId;
    private String memberName;
    private int memberStatus;
    private int role;
    private String uid;
    /**
     * Getters and setters are interleaved rather than grouped; each is a direct field read or
     * write with no validation, so null strings and zero ids pass straight through.
     */
    public String getAccount() { return account; }
    public String getCountryCode() { return countryCode; }
    public String getHeadUrl() { return headUrl; }
    public long getHomeId() { return homeId; }
    public long getInvitationId() { return invitationId; }
    public void setInvitationId(long arg0) { this.invitationId = arg0; }
    public String getInvitationCode() { return invitationCode; }
    public void setInvitationCode(String arg0) { this.invitationCode = arg0; }
    public long getValidTime() { return validTime; }
    public void setValidTime(long arg0) { this.validTime = arg0; }
    public long getMemberId() { return memberId; }
    public String getMemberName() { return memberName; }
    public int getRole() { return role; }
    /**
     * The admin flag and role are separate fields that this class never keeps in step, so setting
     * one leaves the other unchanged.
     */
    public boolean isAdmin() { return admin; }
    public void setAccount(String arg0) { this.account = arg0; }
    public void setAdmin(boolean arg0) { this.admin = arg0; }
    public void setCountryCode(String arg0) { this.countryCode = arg0; }
    public void setHeadUrl(String arg0) { this.headUrl = arg0; }
    public void setHomeId(long arg0) { this.homeId = arg0; }
    public void setMemberId(long arg0) { this.memberId = arg0; }
    public void setMemberName(String arg0) { this.memberName = arg0; }
    public int getMemberStatus() { return memberStatus; }
    public void setMemberStatus(int arg0) { this.memberStatus = arg0; }
    public void setRole(int arg0) { this.role = arg0; }
    public String getUid() { return uid; }
    public void setUid(String arg0) { this.uid = arg0; }
}
