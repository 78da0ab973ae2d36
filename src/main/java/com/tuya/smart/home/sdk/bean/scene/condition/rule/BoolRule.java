package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/** A rule that a boolean value equals true or false. */
public class BoolRule extends Rule {

    private BoolRule(String key, boolean value) {
        super(key, "==", value);
    }

    public static BoolRule newInstance(String key, boolean value) {
        return new BoolRule(key, value);
    }
}
