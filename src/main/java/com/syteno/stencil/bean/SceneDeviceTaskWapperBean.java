// A scene device task with the scene task it stands for and the temporary id it has while the
// scene is edited.
package com.syteno.stencil.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;

public class SceneDeviceTaskWapperBean implements Serializable {

    private SceneDeviceTaskBean deviceTaskBean;
    private int tempId;
    private SceneTask task;

    public SceneDeviceTaskBean getDeviceTaskBean() { return deviceTaskBean; }
    public void setDeviceTaskBean(SceneDeviceTaskBean deviceTaskBean) { this.deviceTaskBean = deviceTaskBean; }
    public SceneTask getTask() { return task; }
    public void setTask(SceneTask task) { this.task = task; }
    public int getTempId() { return tempId; }
    public void setTempId(int tempId) { this.tempId = tempId; }
}
