/*
 * Holds one scene precondition as a serializable bean: an id, a condition type string and a
 * PreConditionExpr with its details; SceneBean keeps a list of these.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** A precondition of a scene, such as its valid time. */
public class PreCondition implements java.io.Serializable {

    private String id;
    private String condType;
    /**
     * Null until set; nothing here checks that it fits condType.
     */
    private PreConditionExpr expr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public PreConditionExpr getExpr() {
        return expr;
    }

    public void setExpr(PreConditionExpr expr) {
        this.expr = expr;
    }
}
