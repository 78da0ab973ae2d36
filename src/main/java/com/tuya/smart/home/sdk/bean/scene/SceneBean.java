/*
 * Holds a whole scene as a serializable bean: its identity and look, boolean flags, a match type,
 * a disable time, and three lists that make up its logic. The conditions are SceneCondition
 * objects, the preconditions PreCondition objects and the actions SceneTask objects; each list is
 * stored and returned by reference, with no copying. No method here links the lists or checks
 * them, so any rule on how they combine lives in the code that reads the bean.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

/** A scene or automation: id, code, name, look, conditions, preconditions, actions and flags. */
public class SceneBean implements java.io.Serializable {

    private String id;
    private String code;
    private String name;
    private String background;
    private String coverIcon;
    private String displayColor;
    /**
     * All boolean flags default to false when a bean is made without setting them.
     */
    private boolean enabled;
    private boolean stickyOnTop;
    /**
     * An int with no named values in this class; it defaults to 0 when unset.
     */
    private int matchType;
    private boolean boundForPanel;
    private boolean localLinkage;
    private boolean newLocalScene;
    /**
     * A long defaulting to 0 when unset; this class fixes no unit for it.
     */
    private long disableTime;
    /**
     * All three lists default to null, not empty, so readers must null-check before iterating.
     */
    private List<SceneCondition> conditions;
    private List<PreCondition> preConditions;
    private List<SceneTask> actions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }
}
