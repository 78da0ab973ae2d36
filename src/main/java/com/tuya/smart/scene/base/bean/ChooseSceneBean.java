package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * A scene in a pick list together with whether it is ticked.
 */
public class ChooseSceneBean implements Serializable {

    private SmartSceneBean sceneBean;
    private boolean check;

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
