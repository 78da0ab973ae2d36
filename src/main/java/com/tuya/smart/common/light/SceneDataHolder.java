/*
 * Carries a lighting scene's situation data together with its function data as one mutable object.
 * Both fields start null, and the setters store the references they are given as they are.
 */
package com.tuya.smart.common.light;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.scene.lighting.bean.FunctionData;

public class SceneDataHolder {
    public TuyaLightSceneSituationDataBean sceneData;
    public FunctionData functionData;

    public TuyaLightSceneSituationDataBean getSceneData() {
        return sceneData;
    }

    public FunctionData getFunctionData() {
        return functionData;
    }

    public void setSceneData(TuyaLightSceneSituationDataBean sceneData) {
        this.sceneData = sceneData;
    }

    public void setFunctionData(FunctionData functionData) {
        this.functionData = functionData;
    }


}
