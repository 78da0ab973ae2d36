/*
 * One preset of a situation plate: its numeric situationId, display name, icon, selected-cell
 * background, dp code and the scene data as text. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding or changing fields makes earlier serialized copies fail to
 * read.
 */
package com.tuya.light.android.scene.bean;

/** One situation (preset) of a light scene plate: id, name, icon, dp code and data. */
public class TuyaLightSceneSituationDataBean implements java.io.Serializable {
    private String selectCellBackground;
    private String name;
    /**
     * A long that is 0 when never set.
     */
    private long situationId;
    private String dpCode;
    /**
     * Scene data is held as an opaque string that this class neither parses nor checks.
     */
    private String sceneData;
    private String icon;

    public String getSelectCellBackground() {
        return selectCellBackground;
    }

    public void setSelectCellBackground(String selectCellBackground) {
        this.selectCellBackground = selectCellBackground;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getSceneData() {
        return sceneData;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
