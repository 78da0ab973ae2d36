/*
 * Adds a caption plus a second title and subtitle to the fields of BaseUiItemBean, as public
 * strings with plain getters and setters.
 */
package com.tuya.smart.common.light;

public class ItemBase extends BaseUiItemBean{

    public String caption;

    public String title2;

    public String subtitle2;

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle2() {
        return title2;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }
}
