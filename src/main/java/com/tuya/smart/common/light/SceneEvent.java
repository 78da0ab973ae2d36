// Event posted on the SDK bus for a scene found by a scan: the scene id and its status.
package com.tuya.smart.common.light;

public class SceneEvent {
    private String sceneId;
    private String status;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
