/*
 * Carries one scene action as a serializable bean: the target entity's id and name, the action
 * executor, maps of executor and extra properties, display text per key, icons, a ui id, a
 * device-deleted flag and a SceneIdBean. It has no logic; SceneBean holds a list of these as its
 * actions.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;
import java.util.Map;

/** One action of a scene: the executor, its target entity and the executor's properties. */
public class SceneTask implements java.io.Serializable {

    private String id;
    private String entityId;
    private String entityName;
    private String actionExecutor;
    /**
     * Both property maps are stored and returned as the same reference, and their keys are not
     * fixed here.
     */
    private Map<String, Object> executorProperty;
    private Map<String, Object> extraProperty;
    /**
     * Maps each key to a list of display strings; null until set.
     */
    private Map<String, List<String>> actionDisplayNew;
    private String devIcon;
    private String defaultIconUrl;
    private String deleteDevIcon;
    private String productPic;
    private String uiid;
    /**
     * Defaults to false when unset.
     */
    private boolean devDelMark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getActionExecutor() {
        return actionExecutor;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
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

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getUiid() {
        return uiid;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    /**
     * An ordinary field despite sitting after the accessors; it is null until set.
     */
    private SceneIdBean sceneIdBean;

    public SceneIdBean getSceneIdBean() {
        return sceneIdBean;
    }

    /**
     * Sets the field read by getSceneIdBean; the two accessor names differ, so search for both
     * when tracing this field.
     */
    public void setSceneId(SceneIdBean sceneIdBean) {
        this.sceneIdBean = sceneIdBean;
    }
}
