package com.tuya.social.amazon.bean;

/** Result of binding an Alexa account: the name of the linked skill. */
public class BindAccountResult {
    private String skillName;

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }
}
