/*
 * Declares an abstract fragment base with methods to register and unregister scroll observers;
 * SceneListFragment finds it through ServiceLocator by this class's name.
 */
package com.tuya.smart.scene_list_ui.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.scene_list_ui.listener.OnSceneListScrollObserver;

public abstract class AbsSceneListUiService extends BaseFragment2 {

    public abstract void addSceneListScrollObserver(OnSceneListScrollObserver observer);

    public abstract void removeSceneListScrollObserver(OnSceneListScrollObserver observer);
}
