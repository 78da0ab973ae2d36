// Helpers on the task (action) lists of scenes.
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public final class SceneTaskUtils {

    private SceneTaskUtils() {
    }

    /** Number of tasks that can still run: null tasks and tasks of deleted devices are not counted. */
    public static int countActiveTasks(List<SceneTask> tasks) {
        if (tasks == null) {
            return 0;
        }
        int count = 0;
        for (SceneTask task : tasks) {
            if (task != null && !task.isDevDelMark()) {
                count++;
            }
        }
        return count;
    }
}
