// The head row of the personal list (PersonalHeadDelegate): the base item's texts plus the user's icon address.
package com.tuya.smart.common.light;

public class PersonalHeadBean extends BaseUiItemBean {
    private String iconUri;

    public PersonalHeadBean() {
    }

    public PersonalHeadBean(String iconUri) {
        this.iconUri = iconUri;
    }

    /** The icon's URI string, or null/empty for the default icon. */
    public String iconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
