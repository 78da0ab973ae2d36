package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import java.util.List;

/**
 * Tasks of a scene being run: rows to show, delayed tasks and their delays, time-outs.
 */
public interface ISceneExecuteModel {
    String getSceneName();

    List<SceneTaskWrapper> loadTasks();

    List<SceneTaskWrapper> getDelayTasks();

    List<Integer> getDelayTimes();

    boolean markTimeOutTasks();

    boolean markTimeOutTask(String entityId);

    void onDelayFinished(SceneTaskWrapper wrapper);

    void onDestroy();
}
