/*
 * Holds two observer lists, one for scene-list scroll events and one for data-load events, and
 * fans notifications out to them. Scroll observers join and leave through the add/remove
 * overrides, while data-load observers sit in a public list that notifyDataLoaded walks.
 * dispatchSceneData maps an integer code to one of four scroll callbacks and hands the same
 * wrapper list to every scroll observer. Both lists are copy-on-write, so each loop walks a
 * snapshot and an observer may unregister itself during a callback without a
 * ConcurrentModificationException.
 */
package com.tuya.smart.scene_list_ui;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene_list_ui.api.AbsSceneListUiService;
import com.tuya.smart.scene_list_ui.listener.OnSceneDataLoadedObserver;
import com.tuya.smart.scene_list_ui.listener.OnSceneListScrollObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneListUiServiceImpl extends AbsSceneListUiService {

    public List<OnSceneListScrollObserver> scrollObservers = new CopyOnWriteArrayList<>();
    public List<OnSceneDataLoadedObserver> dataLoadedObservers = new CopyOnWriteArrayList<>();

    @Override
    public void addSceneListScrollObserver(OnSceneListScrollObserver observer) {

        // The contains check keeps each observer at most once, so it gets each dispatch once.
        if (!scrollObservers.contains(observer)) {
            scrollObservers.add(observer);
        }
    }

    @Override
    public void removeSceneListScrollObserver(OnSceneListScrollObserver observer) {

        if (scrollObservers.contains(observer)) {
            scrollObservers.remove(observer);
        }
    }

    public void notifyDataLoaded() {

        for (OnSceneDataLoadedObserver dataLoadedObserver : dataLoadedObservers) {
            dataLoadedObserver.onSceneDataLoaded();
        }
    }

    public void dispatchSceneData(List<SmartSceneBeanWrapper> wrappers, int dispatchType) {
        // With no scroll observers registered, the call returns before looking at the code.
        if (scrollObservers.isEmpty()) {
            return;
        }
        // Codes 0, 1, 2 and 3 go to hidden, preload, visible and loaded respectively; any other
        // code notifies nobody.
        switch (dispatchType) {
            case 0:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onScrollHidden(wrappers);
                }
                break;
            case 1:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onScrollPreload(wrappers);
                }
                break;
            case 2:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onScrollVisible(wrappers);
                }
                break;
            case 3:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onScrollLoaded(wrappers);
                }
                break;
        }
    }
}
