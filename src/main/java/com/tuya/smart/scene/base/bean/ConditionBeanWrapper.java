/*
 * A mutable condition record whose setters store values as given and whose getters return them
 * unchanged. There are no checks, so the operator and group-name lists are shared by reference
 * with whoever set them, not copied. Apart from valueUnit, every field starts at its Java default
 * until set.
 */
package com.tuya.smart.scene.base.bean;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * A condition type or device condition offered in the condition lists, with what the user chose
 * (operator, minutes, shown value, extra info). The fields every action wrapper has (id, name,
 * type, dp id, chosen key, range value, value schema) come from ActionBeanWrapper.
 */
public class ConditionBeanWrapper extends ActionBeanWrapper implements Serializable {

    private String iconUrl;
    /**
     * entityType and condType are raw ints with no constants here, and both read 0 before any
     * setter runs.
     */
    private int entityType;
    private String entityId;
    private String entitySubId;
    private String entityName;
    private int condType;
    /**
     * Stored and returned as the same list object, so changes made by a caller after setOperators
     * show up here.
     */
    private List<String> operators;
    /**
     * Kept as a plain string. Nothing here checks that it is one of the entries in operators, or
     * that operators is set at all.
     */
    private String choosedOperator;
    /**
     * The only field with a starting value: an empty string rather than null, so it can be
     * appended to a value without a null check. Calling setValueUnit(null) brings back the null
     * case.
     */
    private String valueUnit = "";
    private List<String> mcGroupNames;
    /**
     * A plain int that defaults to 0. Nothing here bounds it, rejects negatives or converts units.
     */
    private int minutes;
    /**
     * Stored exactly as given. It is not derived from operators, minutes or any other field of
     * this class.
     */
    private String showValue;
    /**
     * Null until set, so readers must check it before use.
     */
    private ConditionExtraInfoBean extraInfo;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntitySubId() {
        return entitySubId;
    }

    public void setEntitySubId(String entitySubId) {
        this.entitySubId = entitySubId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    public List<String> getOperators() {
        return operators;
    }

    public void setOperators(List<String> operators) {
        this.operators = operators;
    }

    public String getChoosedOperator() {
        return choosedOperator;
    }

    public void setChoosedOperator(String choosedOperator) {
        this.choosedOperator = choosedOperator;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }

    public List<String> getMcGroupNames() {
        return mcGroupNames;
    }

    public void setMcGroupNames(List<String> mcGroupNames) {
        this.mcGroupNames = mcGroupNames;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

}
