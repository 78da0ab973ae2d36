package com.tuya.social.amazon.bean;

/** Alexa skill tip of a home (the cloud response). No caller reads its fields yet. */
public class SkillTipBean {
}
