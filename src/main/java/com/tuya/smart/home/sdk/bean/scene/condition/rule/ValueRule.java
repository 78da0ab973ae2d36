package com.tuya.smart.home.sdk.bean.scene.condition.rule;

/** A rule that compares a number with an operator ("<", "==", ">"); "=" is taken as "==". */
public class ValueRule extends Rule {

    private ValueRule(String key, String operator, int value) {
        super(key, "=".equals(operator) ? "==" : operator, value);
    }

    public static ValueRule newInstance(String key, String operator, int value) {
        return new ValueRule(key, operator, value);
    }
}
