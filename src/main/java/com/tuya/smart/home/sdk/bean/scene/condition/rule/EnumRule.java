package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/** A rule that an enum value equals the given text. */
public class EnumRule extends Rule {

    private EnumRule(String key, String value) {
        super(key, "==", value);
    }

    public static EnumRule newInstance(String key, String value) {
        return new EnumRule(key, value);
    }
}
