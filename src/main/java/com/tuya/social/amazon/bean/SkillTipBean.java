package com.tuya.social.amazon.bean;

/** SkillTipBean. */
public class SkillTipBean {
}
