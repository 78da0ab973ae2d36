/*
 * Holds the code of a default on scene and of a default off scene, together with a parent id, as a
 * serializable bean with no logic.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** Codes of the default on and off scenes of a region. */
public class SceneDefaultCodeBean implements java.io.Serializable {

    private String onCode;
    private String offCode;
    /**
     * Null until set; nothing here checks it against the two codes.
     */
    private String parentId;

    public String getOnCode() {
        return onCode;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public String getOffCode() {
        return offCode;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
