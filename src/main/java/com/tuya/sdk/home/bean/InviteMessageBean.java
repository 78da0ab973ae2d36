/*
 * Invitation details returned when a home invitation is created or resent; the code and message
 * text are what the inviter shares.
 */
package com.tuya.sdk.home.bean;

/** An invitation to join a home: invitation id, code and the message text to share. */
public class InviteMessageBean implements java.io.Serializable {

    /**
     * The value that the reinvite and cancel calls of HomeMemberBusiness take as invitationId.
     */
    private long invitationId;
    private String invitationCode;
    private String invitationMsgContent;

    public long getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public void setInvitationMsgContent(String invitationMsgContent) {
        this.invitationMsgContent = invitationMsgContent;
    }
}
