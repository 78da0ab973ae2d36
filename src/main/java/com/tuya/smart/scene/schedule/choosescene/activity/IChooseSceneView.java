package com.tuya.smart.scene.schedule.choosescene.activity;

import com.tuya.smart.scene.lighting.bean.RoomSceneBean;

import java.util.List;

/**
 * Contract the presenter uses to hand over the rooms together with their scenes.
 */
public interface IChooseSceneView {
    void updateSceneList(List<RoomSceneBean> sceneBeanList);
}
