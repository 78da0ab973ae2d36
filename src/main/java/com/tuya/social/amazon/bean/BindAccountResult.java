package com.tuya.social.amazon.bean;

/** BindAccountResult. */
public class BindAccountResult {
    private String skillName;

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
