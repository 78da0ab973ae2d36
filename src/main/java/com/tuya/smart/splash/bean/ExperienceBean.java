package com.tuya.smart.splash.bean;

/** Demo-account ("experience") state of the app from the cloud: experience mode on, and expired. */
public class ExperienceBean {
    private boolean experience;
    private boolean expire;

    public boolean isExperience() {
        return experience;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
