/*
 * Plain serializable record of one scene schedule: each getter returns its field and each setter
 * overwrites it with no checks, so null strings and any int value pass through unchanged. Times
 * and the end action stay as strings exactly as given; nothing here parses, orders or compares
 * them.
 */
package com.tuya.smart.home.sdk.bean.scene.schedule;

/** A schedule that runs a scene: code, name, times, end action, repeat rule and region. */
public class ScheduleBean implements java.io.Serializable {

    private String code;
    private String name;
    private String startTime;
    private String endTime;
    private String endAction;
    /**
     * Held by reference: setRepeatExpr keeps the caller's object and getRepeatExpr hands back that
     * same object, so edits made through either change this schedule. Standard Java serialization
     * of the bean also writes this object, so its class has to be serializable too.
     */
    private RepeatExprBean repeatExpr;
    /**
     * Set separately from sceneName; nothing in this class keeps the code and the name in step.
     */
    private String sceneCode;
    private String sceneName;
    private String parentRegionId;
    private String parentRegionName;
    /** 1 on, 0 off; a new schedule is saved switched on. */
    private int enabled = 1;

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

    public RepeatExprBean getRepeatExpr() {
        return repeatExpr;
    }

    public void setRepeatExpr(RepeatExprBean repeatExpr) {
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

    /**
     * Accepts any int, so values other than 1 and 0 are stored as given.
     */
    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
