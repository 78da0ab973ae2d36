/*
 * Carries the input for ITuyaHomeMember.addMember and updateMember. The bean has only getters, so
 * its fields are filled through the nested Builder, which can write the private fields because it
 * is a nested class. Fields not set keep their defaults: 0, null or false.
 */
package com.tuya.smart.home.sdk.bean;

/** The data sent to add or update a home member; made with its Builder. */
public class MemberWrapperBean implements java.io.Serializable {

    /**
     * Set through Builder.setHomeId; there are no setters on the bean itself.
     */
    private long homeId;
    private long memberId;
    private String nickName;
    private String headPic;
    private String countryCode;
    private String account;
    private int role;
    private boolean admin;

    public long getHomeId() { return homeId; }
    public long getMemberId() { return memberId; }
    public String getNickName() { return nickName; }
    public String getHeadPic() { return headPic; }
    public String getCountryCode() { return countryCode; }
    public String getAccount() { return account; }
    public int getRole() { return role; }
    public boolean isAdmin() { return admin; }

    /** Builds a MemberWrapperBean field by field. */
    public static class Builder {
        /**
         * Each Builder owns exactly one bean and writes into it directly.
         */
        private final MemberWrapperBean bean = new MemberWrapperBean();

        public Builder setHomeId(long homeId) { bean.homeId = homeId; return this; }
        public Builder setMemberId(long memberId) { bean.memberId = memberId; return this; }
        public Builder setNickName(String nickName) { bean.nickName = nickName; return this; }
        public Builder setHeadPic(String headPic) { bean.headPic = headPic; return this; }
        public Builder setCountryCode(String countryCode) { bean.countryCode = countryCode; return this; }
        public Builder setAccount(String account) { bean.account = account; return this; }
        public Builder setRole(int role) { bean.role = role; return this; }
        public Builder setAdmin(boolean admin) { bean.admin = admin; return this; }

        /**
         * Returns the same instance on every call, not a copy. Setter calls made after build still
         * change beans already handed out, so make a new Builder for each member.
         */
        public MemberWrapperBean build() { return bean; }
    }
}
