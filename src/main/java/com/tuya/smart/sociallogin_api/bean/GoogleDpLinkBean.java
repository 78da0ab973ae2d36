/*
 * Holds the answer of one Google Home deep-link check, as handed to
 * ITuyaGoogleFlipDpLink.onResult; it has no logic beyond its getters and setters.
 */
package com.tuya.smart.sociallogin_api.bean;

/** Google Home deep-link info of the user: supported, bound, link URL and skill name. */
public class GoogleDpLinkBean {
    /**
     * Stays false until set, so a bean nobody filled in reads as no deep-link support and not
     * bound.
     */
    private boolean supportDeepLink;
    private boolean bind;
    /**
     * Null until set; nothing here checks or parses the URL.
     */
    private String linkUrl;
    private String skillName;

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isBind() {
        return bind;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
