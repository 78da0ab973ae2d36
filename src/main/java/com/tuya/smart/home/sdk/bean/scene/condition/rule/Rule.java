package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

/** A condition rule: the entity key (e.g. "dp3"), an operator and a value, as an expression list ["$dp3", op, value]. */
public class Rule implements java.io.Serializable {

    protected String key;
    protected String operator;
    protected Object value;

    protected Rule(String key, String operator, Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }

    /** The expression of this rule, e.g. ["$dp3", "==", true]. */
    public List<Object> getExpr() {
        List<Object> expr = new ArrayList<>();
        expr.add("$" + key);
        expr.add(operator);
        expr.add(value);
        return expr;
    }
}
