/*
 * Holds one data point a scene action can set, as a plain serializable bean with getters and
 * setters and no logic. Each point carries an id, a name and two StepDpPropertyBean records, one
 * for stepping the value up and one for stepping it down. The nested class pairs a data point id
 * with a list of integer step values.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** A data point a scene action can set, with its step (turn up / turn down) properties. */
public class FunctionDataPoint implements java.io.Serializable {

    private String dpId;
    private String dpName;
    /**
     * Both step properties are null until set, so readers must check them before use.
     */
    private StepDpPropertyBean stepHighDpProperty;
    private StepDpPropertyBean stepLowDpProperty;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public StepDpPropertyBean getStepHighDpProperty() {
        return stepHighDpProperty;
    }

    public void setStepHighDpProperty(StepDpPropertyBean stepHighDpProperty) {
        this.stepHighDpProperty = stepHighDpProperty;
    }

    public StepDpPropertyBean getStepLowDpProperty() {
        return stepLowDpProperty;
    }

    public void setStepLowDpProperty(StepDpPropertyBean stepLowDpProperty) {
        this.stepLowDpProperty = stepLowDpProperty;
    }

    /** The step values offered for turning a data point up or down. */
    public static class StepDpPropertyBean implements java.io.Serializable {
        private String dpId;
        /**
         * The setter stores the caller's list itself rather than a copy, so later changes to that
         * list show here.
         */
        private java.util.List<Integer> value;

        public String getDpId() { return dpId; }
        public void setDpId(String dpId) { this.dpId = dpId; }
        public java.util.List<Integer> getValue() { return value; }
        public void setValue(java.util.List<Integer> value) { this.value = value; }
    }
}
