package com.tuya.light.android.scene.bean;

import java.util.List;

/** A function a light scene can set: its code and data points. */
public class TuyaLightSceneFunctionBean {
    private String functionCode;
    private List<TuyaLightSceneActionDpBean> dataPoints;

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public List<TuyaLightSceneActionDpBean> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(List<TuyaLightSceneActionDpBean> dataPoints) {
        this.dataPoints = dataPoints;
    }
}
