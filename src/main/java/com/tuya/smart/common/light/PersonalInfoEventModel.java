package com.tuya.smart.common.light;

/** Event posted after the signed-in user's profile (name, picture) changed. */
public class PersonalInfoEventModel {
}
