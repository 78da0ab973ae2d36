/*
 * Holds one home member as returned by the member queries and by addMember. It keeps the numeric
 * member and home ids, the account's uid string, profile fields, role, status and the invitation
 * id. It is Java Serializable.
 */
package com.tuya.smart.home.sdk.bean;

/** A home member: ids, names, picture, role, status and invitation. */
public class MemberBean implements java.io.Serializable {

    /**
     * Numeric member id, the memberId that ITuyaHomeMember takes for room and scene authorisation;
     * uid below is a separate string id.
     */
    private long memberId;
    private long homeId;
    private String uid;
    private String account;
    private String nickName;
    private String headPic;
    /**
     * role is an int, and admin is kept as its own boolean beside it.
     */
    private int role;
    /**
     * Status as an int; this class does not interpret the values.
     */
    private int memberStatus;
    private boolean admin;
    /**
     * Passed as the invitationId of reInviteMember and cancelMemberInvitationCode.
     */
    private long invitationId;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /** The invitation of a member who has not yet joined (0 for a joined member). */
    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
