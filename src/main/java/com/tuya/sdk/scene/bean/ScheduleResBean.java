/*
 * Holds one schedule's fields as plain values. Each public field has a getter and setter that read
 * or write it with no checks, so direct field access and the accessors see the same state. Because
 * the class is Serializable, serializing it with a non-null repeatExpr also needs
 * RepeatExprResBean to be Serializable.
 */
package com.tuya.sdk.scene.bean;

import java.io.Serializable;

/**
 * A lighting schedule as the server returns it. Fields are public with getters and setters; the
 * JSON names match ScheduleBean, into which LightSceneTransformBean converts it.
 */
public class ScheduleResBean implements Serializable {

    public String code;
    public String name;
    /**
     * startTime and endTime are kept as the server's strings; nothing here parses or checks their
     * format or order.
     */
    public String startTime;
    public String endTime;
    public String endAction;
    /**
     * Nested repeat rule; stays null until set.
     */
    public RepeatExprResBean repeatExpr;
    public String sceneCode;
    public String sceneName;
    /**
     * Region id and its display name are set separately, so nothing keeps them in step.
     */
    public String parentRegionId;
    public String parentRegionName;
    /**
     * Kept as an int rather than a boolean, defaulting to 0; the code shown gives its values no
     * meaning.
     */
    public int enabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndAction() {
        return endAction;
    }

    public void setEndAction(String endAction) {
        this.endAction = endAction;
    }

    public RepeatExprResBean getRepeatExpr() {
        return repeatExpr;
    }

    public void setRepeatExpr(RepeatExprResBean repeatExpr) {
        this.repeatExpr = repeatExpr;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public String getParentRegionName() {
        return parentRegionName;
    }

    public void setParentRegionName(String parentRegionName) {
        this.parentRegionName = parentRegionName;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
