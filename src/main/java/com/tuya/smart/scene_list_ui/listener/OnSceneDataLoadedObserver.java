/*
 * Observer with a single signal, with no arguments, that scene data has loaded.
 */
package com.tuya.smart.scene_list_ui.listener;

public interface OnSceneDataLoadedObserver extends OnSceneBaseObserver {

    void onSceneDataLoaded();
}
