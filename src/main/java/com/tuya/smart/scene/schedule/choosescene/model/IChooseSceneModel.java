/*
 * Declares a model with one operation that loads scenes and returns nothing.
 */
package com.tuya.smart.scene.schedule.choosescene.model;

public interface IChooseSceneModel {
    void loadScenes();
}
