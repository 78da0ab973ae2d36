/*
 * Reads a camera's preset points from its own config store and parses them from JSON on every
 * call. It writes nothing.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.presetpoint.bean.PresetPointBean;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.List;

/**
 * A camera's preset points as the camera confirmed them (kept in the camera's local store under "preset_points"
 * by CameraPresetPointModel).
 */
public class PresetPointModel extends BaseModel implements CameraPresetPointContract.ICameraPresetPointModel {

    private final IpcConfigStore store;

    public PresetPointModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        // The store is bound to this device id for the model's lifetime.
        store = new IpcConfigStore(context, devId);
    }

    @Override
    public List<PresetPointBean> getPresetPoints() {
        // A missing key falls back to "[]", so the result is an empty list. Each call parses
        // again, so later writes to the store are seen.
        return JSON.parseArray(store.getString("preset_points", "[]"), PresetPointBean.class);
    }

    @Override
    public void onDestroy() {
    }
}
