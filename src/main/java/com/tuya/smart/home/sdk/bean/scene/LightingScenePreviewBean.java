/*
 * Describes a lighting scene preview as a serializable bean: the list of light actions, the parent
 * region id, an int type, and a starting and a target percentage. The class only stores these
 * values; nothing here bounds the percentages or ties the type to the actions.
 */
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import java.util.List;

/** A lighting scene preview: actions, region, type and brightness change. */
public class LightingScenePreviewBean implements java.io.Serializable {

    private List<TuyaLightSceneActionBean> actions;
    private String parentRegionId;
    private int type;
    /**
     * Both percentages are plain ints that default to 0 when never set, so an unset value reads
     * the same as an explicit 0.
     */
    private int originPercent;
    private int targetPercent;

    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginPercent() {
        return originPercent;
    }

    public void setOriginPercent(int originPercent) {
        this.originPercent = originPercent;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }
}
