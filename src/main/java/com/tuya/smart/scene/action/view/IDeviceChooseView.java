package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import java.util.List;

/**
 * The screen that picks a device or group for a scene, grouped by room.
 */
public interface IDeviceChooseView {
    void updateData(List rooms, List<SceneDeviceBean> devices);

    void getDataFail(String error);
}
