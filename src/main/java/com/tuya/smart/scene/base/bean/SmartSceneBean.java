/*
 * Holds one scene in public fields that have matching accessors, and each setter only assigns.
 * Writing a field directly therefore has the same effect as calling its setter. The SceneBean
 * constructor fills most fields through the setters. boundForWiFiPanel, panelType, isCollected,
 * isCached, isRecommended, arrowIconUrl, recommandDes and star are not copied and keep their Java
 * defaults until set. isSmartScene and isManual read only the conditions list, so the kind of
 * scene follows whatever list was last stored. List setters keep the reference they are given, so
 * later changes to that list show in this bean.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.List;

/**
 * A smart scene as the scene screens hold it: a tap-to-run scene (no conditions) or an
 * automation (with conditions), with its tasks, preconditions and display fields. Built empty
 * or copied from a SceneBean of the home SDK.
 */
public class SmartSceneBean extends SceneMenuBean implements ISceneUIItem, Serializable {

    public String id;
    public String name;
    public String code;
    public boolean enabled;
    public String background;
    public boolean isTop;
    public int matchType;
    /**
     * For isSmartScene, null and empty mean the same thing: either one makes the scene tap-to-run.
     */
    public List<SceneCondition> conditions;
    public List<SceneTask> actions;
    public List<PreCondition> preConditions;
    public boolean boundForPanel;
    public boolean boundForWiFiPanel;
    public int panelType;
    public boolean localLinkage;
    public boolean newLocalScene;
    public long disableTime;
    public String coverIcon;
    public String coverColor;
    public boolean isCollected;
    public boolean isCached;
    public boolean isRecommended;
    public String arrowIconUrl;
    public String recommandDes;
    public int star;

    /**
     * Leaves every field at its Java default: null strings and lists, false flags and zero
     * numbers. isManual is therefore true until conditions are set.
     */
    public SmartSceneBean() {
    }

    /**
     * Copies the fields of a home-SDK scene; the display colour becomes the cover colour and
     * "sticky on top" becomes isTop.
     */
    public SmartSceneBean(SceneBean bean) {
        // A null source gives the same all-default bean as the no-argument constructor instead of
        // throwing.
        if (bean == null) {
            return;
        }
        // The copy goes through the setters, so a subclass that overrides a setter also has its
        // override run here.
        setId(bean.getId());
        setName(bean.getName());
        setCode(bean.getCode());
        setEnabled(bean.isEnabled());
        setBackground(bean.getBackground());
        setTop(bean.isStickyOnTop());
        setMatchType(bean.getMatchType());
        // The three lists are kept as the source's getters return them; they are not copied here.
        setConditions(bean.getConditions());
        setActions(bean.getActions());
        setPreConditions(bean.getPreConditions());
        setBoundForPanel(bean.isBoundForPanel());
        setLocalLinkage(bean.isLocalLinkage());
        setNewLocalScene(bean.isNewLocalScene());
        setDisableTime(bean.getDisableTime());
        setCoverIcon(bean.getCoverIcon());
        setCoverColor(bean.getDisplayColor());
    }

    /**
     * Overrides the SceneMenuBean accessor, so a call through a SceneMenuBean reference reads this
     * class's id field. The same holds for name, code and coverIcon.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCoverIcon() {
        return coverIcon;
    }

    @Override
    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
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

    /**
     * The field and the getter are both named isTop. Java keeps field and method names apart, so
     * this compiles and returns the field.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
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

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * The parameter is named collected, so the bare assignment to isCollected needs no this. The
     * setters for cached and recommended work the same way.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /** A scene with conditions is an automation. */
    public boolean isSmartScene() {
        // Example: conditions null gives false, an empty list gives false, and a list with one
        // condition gives true.
        return conditions != null && !conditions.isEmpty();
    }

    /** A scene with no conditions runs by tap. */
    public boolean isManual() {
        // Always the negation of isSmartScene, so every scene is exactly one of tap-to-run or
        // automation.
        return !isSmartScene();
    }
}
