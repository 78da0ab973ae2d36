/*
 * Represents one scene condition as a serializable bean and offers two factories that build device
 * and weather conditions from a Rule. Both factories set the entity type, id, name and sub ids,
 * then fill expr through exprOf, which wraps the rule's own expression list as its single element.
 * The device factory also copies the icon URL and product id from the DeviceBean; the weather
 * factory takes the city id, as text, and the city name from a PlaceFacadeBean. Fields the
 * factories do not set, such as condType, exprDisplay and extraInfo, stay at their defaults.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.List;

/** One condition of a scene: entity type and id, sub ids, expression, display text and extra info. */
public class SceneCondition implements java.io.Serializable {

    private String id;
    private int entityType;
    private String entityId;
    private String entityName;
    /**
     * For a device condition this holds the data point id passed to the factory; for a weather
     * condition, the sub id string.
     */
    private String entitySubIds;
    private int condType;
    /**
     * A list of Object; the factories put a nested list in it, so a rule expression ["$dp3", "==",
     * true] is stored as [["$dp3", "==", true]].
     */
    private List<Object> expr;
    private String exprDisplay;
    private ConditionExtraInfoBean extraInfo;
    private String iconUrl;
    private String defaultIconUrl;
    private String deleteDevIcon;
    private String productId;
    private String productPic;
    private boolean devDelMark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntitySubIds() {
        return entitySubIds;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public int getCondType() {
        return condType;
    }

    public void setCondType(int condType) {
        this.condType = condType;
    }

    public List<Object> getExpr() {
        return expr;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public String getExprDisplay() {
        return exprDisplay;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public ConditionExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    /** Entity type of a device condition. */
    public static final int TYPE_DEVICE = 1;
    /** Entity type of a weather condition. */
    public static final int TYPE_WEATHER = 3;

    /** A device condition on data point dpId (e.g. "3") of the device, with the rule's expression. */
    public static SceneCondition createDevCondition(DeviceBean device, String dpId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(TYPE_DEVICE);
        // The device is read with no null check, so a null device throws a NullPointerException at
        // this call.
        condition.setEntityId(device.getDevId());
        condition.setEntityName(device.getName());
        // The dpId is stored as given, without any check.
        condition.setEntitySubIds(dpId);
        condition.setIconUrl(device.getIconUrl());
        condition.setProductId(device.getProductId());
        condition.setExpr(exprOf(rule));
        return condition;
    }

    /** A weather condition of kind subId (e.g. "temp") in the given city, with the rule's expression. */
    public static SceneCondition createWeatherCondition(PlaceFacadeBean place, String subId, Rule rule) {
        SceneCondition condition = new SceneCondition();
        condition.setEntityType(TYPE_WEATHER);
        // String.valueOf turns the long city id into text because entityId is a String, e.g. 1234
        // becomes "1234".
        condition.setEntityId(String.valueOf(place.getCityId()));
        condition.setEntityName(place.getCity());
        condition.setEntitySubIds(subId);
        condition.setExpr(exprOf(rule));
        return condition;
    }

    /**
     * Builds a new list on each call: with a null rule it returns an empty list rather than null,
     * and otherwise a list holding exactly one element, the rule's expression list.
     */
    private static List<Object> exprOf(Rule rule) {
        List<Object> expr = new ArrayList<>();
        if (rule != null) {
            // Adds the expression list as one element rather than its items, giving the nested
            // form, e.g. ValueRule "dp3", ">", 20 gives [["$dp3", ">", 20]].
            expr.add(rule.getExpr());
        }
        return expr;
    }
}
