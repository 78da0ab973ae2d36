// Event posted on the SDK bus with a list of scene requests (the list may be null).
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.SceneReqBean;

import java.util.ArrayList;

public class SceneListEvent {
    private final ArrayList<SceneReqBean> sceneList;

    public SceneListEvent(ArrayList<SceneReqBean> sceneList) {
        this.sceneList = sceneList;
    }

    public ArrayList<SceneReqBean> getSceneList() {
        return sceneList;
    }
}
