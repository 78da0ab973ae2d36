/*
 * Holds a count of scene tasks, set in the constructor and read back by getCount.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public class SceneTaskGroup {
    public int count = 0;

    public SceneTaskGroup(int count, List<SceneTask> tasks) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTasks(List<SceneTask> tasks) {
    }
}
