/*
 * Scene model for the lighting module, built from a TuyaLightSceneBean by copying a fixed set of
 * its fields. The static factory goes the other way and builds a TuyaLightSceneBean from a name,
 * region, icon, optional scene id and actions. Whether a scene is manual or smart depends only on
 * its condition list. equals and hashCode use the same subset of identity and state fields and
 * ignore display data such as icons, sort and brightness.
 */
package com.tuya.smart.scene.lighting.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.SceneMenuBean;

import java.io.Serializable;
import java.util.List;

public class LightSmartSceneBean extends SceneMenuBean implements Serializable {

    /**
     * Values expected in sceneType, which setData copies from the source bean's getSceneType.
     */
    public static final int SCENE_TYPE_ON = 1;
    public static final int SCENE_TYPE_OFF = 2;
    public static final int SCENE_TYPE_SCENE = 3;

    @Deprecated
    public static final String ACTIONEXECUTOR_SMART_ENABLE = "ruleEnable";
    @Deprecated
    public static final String ACTIONEXECUTOR_SMART_DISEABLE = "ruleDisable";
    @Deprecated
    public static final String ACTIONEXECUTOR_SMS_NOTICE = "smsSend";
    @Deprecated
    public static final String ACTIONEXECUTOR_PUSH_MESSAGE = "appPushTrigger";
    @Deprecated
    public static final String ACTIONEXECUTOR_MANUAL = "ruleTrigger";
    @Deprecated
    public static final String ACTIONEXECUTOR_DEVICE_GROUP_DP_ISSUE = "deviceGroupDpIssue";
    @Deprecated
    public static final String ACTIONEXECUTOR_PHONE_NOTICE = "mobileVoiceSend";

    public static final String defaultCoverColor = "63A993";

    public static final int ONE_STAR_LIMIT = 20;
    public static final int TWO_STAR_LIMIT = 40;
    public static final int THREE_STAR_LIMIT = 60;
    public static final int FOUR_STAR_LIMIT = 80;
    public static final int FIVE_STAR_LIMIT = 100;

    public int sort;
    public int sceneType;
    public int brightPercent;

    /**
     * Copied from the source bean's isBrightVisible, alongside brightPercent.
     */
    public boolean brightVisiable;

    public String id;
    public String name;
    public String code;
    public String icon;
    public String clickIcon;
    public boolean enabled;
    public String background;
    public boolean isTop;
    public int matchType;
    public List<SceneCondition> conditions;
    public List<TuyaLightSceneActionBean> actions;
    //面板相关 是否绑定面板
    public boolean boundForPanel;
    // 是否绑定WiFi面板
    public boolean boundForWiFiPanel;
    // 本地联动
    public boolean localLinkage;
    public long disableTime;

    public boolean newLocalScene;
    public int ruleGenre;
    public String coverIcon;
    public boolean isCollected;
    public int deviceNum;
    public String coverColor;
    public String parentRegionId;

    public int panelType;

    public boolean isCached;

    /**
     * Recommendation fields are not filled by setData; they change only through their setters.
     */
    public boolean isRecommended = false;
    public String arrowIconUrl;
    public String recommandDes;
    public int star;

    public LightSmartSceneBean() {
    }

    /**
     * Builds the SDK bean for a scene. The actions list is stored as passed, not copied.
     */
    public static TuyaLightSceneBean createLightSceneBean(@NonNull String regionId, String name, @Nullable String sceneId, String icon, List<TuyaLightSceneActionBean> actions) {
        TuyaLightSceneBean bean = new TuyaLightSceneBean();
        bean.setName(name);
        bean.setParentRegionId(regionId);
        bean.setIcon(icon);

        // Both checks must pass, so a null or "" sceneId leaves the scene id unset on the returned
        // bean.
        boolean b = sceneId != null;
        b = b & !TextUtils.isEmpty(sceneId);
        if (b) {
            bean.setSceneId(sceneId);
        }

        bean.setActions(actions);
        return bean;
    }

    public LightSmartSceneBean(TuyaLightSceneBean bean) {
        setData(bean);
    }

    /**
     * Fields not copied here, such as isTop, matchType, boundForPanel, localLinkage and coverIcon,
     * keep their Java defaults. The conditions and actions lists are shared with the source bean.
     * displayColor becomes coverColor.
     */
    private void setData(TuyaLightSceneBean bean) {
        setId(bean.getSceneId());
        setName(bean.getName());
        setCode(bean.getCode());
        setEnabled(bean.isEnabled());
        setBackground(bean.getBackground());
        setConditions(bean.getConditions());
        setActions(bean.getActions());
        setCoverColor(bean.getDisplayColor());
        setCached(bean.isCached());
        setParentRegionId(bean.getParentRegionId());

        setIcon(bean.getIcon());
        setClickIcon(bean.getClickIcon());
        setSort(bean.getSort());
        setSceneType(bean.getSceneType());
        setBrightPercent(bean.getBrightPercent());
        setBrightVisiable(bean.isBrightVisible());
    }

    /**
     * Overrides of SceneMenuBean accessors, backed by this class's own fields.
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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBackground() {
        return background;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }

    /**
     * setData does not set coverIcon, so it stays null until setCoverIcon is called.
     */
    @Override
    public String getCoverIcon() {
        return this.coverIcon;
    }

    @Override
    public void setCoverIcon(String icon) {
        this.coverIcon = icon;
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

    /**
     * A null or empty condition list makes a scene manual.
     */
    public boolean isManual() {
        return !isSmartScene();
    }

    /**
     * Smart means at least one condition; for example, a single condition gives true.
     */
    public boolean isSmartScene() {
        return getConditions() != null && !getConditions().isEmpty();
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Beans that differ only in fields outside this list, for example sort or icon, compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact same class, so an instance of a subclass never equals a
        // LightSmartSceneBean.
        if (o == null || LightSmartSceneBean.class != o.getClass())
            return false;

        LightSmartSceneBean bean = (LightSmartSceneBean) o;

        if (enabled != bean.enabled)
            return false;
        if (isTop != bean.isTop)
            return false;
        if (matchType != bean.matchType)
            return false;
        if (boundForPanel != bean.boundForPanel)
            return false;
        if (localLinkage != bean.localLinkage)
            return false;
        if (id != null ? !id.equals(bean.id) : bean.id != null)
            return false;
        if (name != null ? !name.equals(bean.name) : bean.name != null)
            return false;
        if (code != null ? !code.equals(bean.code) : bean.code != null)
            return false;
        if (background != null ? !background.equals(bean.background) : bean.background != null)
            return false;
        if (conditions != null ? !conditions.equals(bean.conditions) : bean.conditions != null)
            return false;
        // List equality compares elements in order through their own equals.
        return actions != null ? actions.equals(bean.actions) : bean.actions == null;
    }

    /**
     * Folds in the same eleven fields that equals compares, using the usual multiply-by-31 scheme,
     * so equal beans get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + matchType;
        result = 31 * result + (conditions != null ? conditions.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (boundForPanel ? 1 : 0);
        result = 31 * result + (localLinkage ? 1 : 0);
        return result;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Copied from the source bean's isCached.
     */
    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    public int getPanelType() {
        return panelType;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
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

    public void setRecommandDes(String desc) {
        this.recommandDes = desc;
    }

    /**
     * Stored as given; nothing here checks it against the star limit constants.
     */
    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isBrightVisiable() {
        return brightVisiable;
    }

    public void setBrightVisiable(boolean brightVisiable) {
        this.brightVisiable = brightVisiable;
    }

    public int getBrightPercent() {
        return brightPercent;
    }

    /**
     * No range check; any int is kept as set.
     */
    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }
   
}
