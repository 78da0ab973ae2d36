/*
 * Carries one light scene: its identity (sceneId, code, ownerId, actualRuleId), its display data
 * (name, icons, colours, sort, brightness), its conditions and its actions. Every field is private
 * and changes only through its setter, and nothing is validated or defaulted beyond Java's null, 0
 * and false. The list getters hand back the stored list itself, so editing a returned list edits
 * the bean.
 */
package com.tuya.light.android.scene.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

/** A light scene: id, name, icon, type, area, actions and display settings. */
public class TuyaLightSceneBean {
    private boolean cached;
    private int sceneType;
    private String parentRegionId;
    private String code;
    /**
     * Conditions use the home SDK's SceneCondition type, while actions use
     * TuyaLightSceneActionBean, a LightSceneTask with an extra property map.
     */
    private List<SceneCondition> conditions;
    private List<TuyaLightSceneActionBean> actions;
    private String sceneId;
    private String name;
    private String icon;
    /**
     * An ordering number with no range check; left unset, it is 0.
     */
    private int sort;
    private boolean enabled;
    private String background;
    private String displayColor;
    private String clickIcon;
    /**
     * A percent held as a plain int with no clamping here, so any int stored through
     * setBrightPercent comes back as it is.
     */
    private int brightPercent;
    /**
     * Independent of brightPercent: setting one does not change the other.
     */
    private boolean brightVisible;
    private String ownerId;
    /**
     * Kept apart from sceneId; the two are separate fields and nothing here keeps them in step.
     */
    private String actualRuleId;

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Returns the stored list, which is null if setActions was never called.
     */
    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public int getBrightPercent() {
        return brightPercent;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getActualRuleId() {
        return actualRuleId;
    }

    public void setActualRuleId(String actualRuleId) {
        this.actualRuleId = actualRuleId;
    }
}
