package com.tuya.smart.ipc.presetpoint.contract;

import com.tuya.smart.ipc.presetpoint.bean.PresetPointBean;

import java.util.List;

/** Contract of a camera's preset-point list: the view shows the points, the model holds them. */
public interface CameraPresetPointContract {

    interface ICameraPresetPointView {
        void updatePresetPoint(List<PresetPointBean> presetPoints);
    }

    interface ICameraPresetPointModel {
        List<PresetPointBean> getPresetPoints();
    }
}
