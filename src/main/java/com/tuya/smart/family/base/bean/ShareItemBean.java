/*
 * Holds one menu entry's four values, with plain getters and setters and no checks.
 */
package com.tuya.smart.family.base.bean;

import com.tuya.smart.family.base.constant.ShareType;

/** One entry of the invitation share menu: title and icon resources, share type, theme tinting. */
public class ShareItemBean {
    private int titleResId;
    private int iconResId;
    private ShareType shareType;
    private boolean followByTheme;

    /**
     * Leaves every field at its default, with both ids 0, shareType null and followByTheme false,
     * until the setters fill them.
     */
    public ShareItemBean() {
    }

    /**
     * Sets the three display values; followByTheme is not a parameter, so it stays false unless
     * setFollowByTheme is called.
     */
    public ShareItemBean(int titleResId, int iconResId, ShareType shareType) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.shareType = shareType;
    }

    public int getTitleResId() { return titleResId; }
    public void setTitleResId(int titleResId) { this.titleResId = titleResId; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public ShareType getShareType() { return shareType; }
    public void setShareType(ShareType shareType) { this.shareType = shareType; }
    public boolean isFollowByTheme() { return followByTheme; }
    public void setFollowByTheme(boolean arg0) { this.followByTheme = arg0; }
}
