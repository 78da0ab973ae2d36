package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import java.util.List;

/**
 * The screen that runs a tap-to-run scene and shows each task as it completes.
 */
public interface ISceneExecuteView {
    void updateSceneName(String name);

    void updateSceneTaskList(List<SceneTaskWrapper> tasks);

    void resetContentLayoutHeight(int background, int list);
}
