/*
 * Two independent flags with a getter and setter each. Both are false until set, so a fresh bean
 * reports neither service.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Which third-party notice services (phone call, SMS note) the account has.
 */
public class ThirdPartInfoBean implements Serializable {

    private boolean hasPhoneService;
    private boolean hasNoteService;

    /**
     * The getter name joins the is prefix to the field name, giving isHasPhoneService;
     * isHasNoteService follows the same pattern.
     */
    public boolean isHasPhoneService() {
        return hasPhoneService;
    }

    public void setHasPhoneService(boolean hasPhoneService) {
        this.hasPhoneService = hasPhoneService;
    }

    public boolean isHasNoteService() {
        return hasNoteService;
    }

    public void setHasNoteService(boolean hasNoteService) {
        this.hasNoteService = hasNoteService;
    }

}
