/*
 * Links the preset-point preview screen to the camera: most contract methods pass straight to
 * CameraPanel's stream, sleep and PTZ controls, while preset points go out through the MQTT
 * manager as one JSON action. The camera's PRESET_ACTION event comes back through
 * onEventMainThread, which edits the point list from PresetPointModel, writes the whole list back
 * to the local config under "preset_points", and posts 7201 or 7202 to the screen's handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.presetpoint.bean.PresetPointBean;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

import java.util.List;

/**
 * Model of the preset-point preview: the camera's live picture (CameraPanel) plus the preset action data point
 * (ipc_preset_action), in the form of CloudPlatformPresenter's memory points: adding sends
 * {"type":1,"data":{"name":..}}, deleting {"type":3,"data":{"mpId":..}}.
 * When the camera reports the action, the point list in the camera's local store is updated and an add is
 * answered as 7201 with the point's name.
 */
public class CameraPresetPointModel extends CameraPanel implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel {

    /**
     * Gives the current preset point list that onPresetAction edits and stores again.
     */
    private final PresetPointModel points;

    public CameraPresetPointModel(Context context, String devId, SafeHandler handler) {
        super(context, handler, devId);
        points = new PresetPointModel(context, devId, handler);
    }

    @Override
    public void initConnection() {
        prepareConnect();
    }

    @Override
    public void stopPlay() {
        stopPreview();
    }

    @Override
    public void setDeviceSleep(boolean sleep) {
        setSleepMode(sleep);
    }

    @Override
    public boolean isSleep() {
        return isDeviceSleep();
    }

    @Override
    public void addPresetPoint(String name) {
        JSONObject data = new JSONObject();
        data.put("name", name);
        sendPresetAction(1, data);
    }

    @Override
    public void deletePresetPoint(String presetPointId) {
        JSONObject data = new JSONObject();
        data.put("mpId", presetPointId);
        sendPresetAction(3, data);
    }

    /**
     * The type picks the action, 1 add and 3 delete; deleting point 2 sends {"type":1...} with
     * type 3 and data {"mpId":"2"}, the id kept as text.
     */
    private void sendPresetAction(int type, JSONObject data) {
        JSONObject action = new JSONObject();
        action.put("type", type);
        action.put("data", data);
        mqttManager.setPresetAction(action.toJSONString());
    }

    /** Playing state of the picture: -1 no session, 1 connected without a picture, 0 playing. */
    @Override
    public int getPlayState() {
        return getStreamStatus();
    }

    @Override
    public boolean isPreviewOn() {
        return isPlaying();
    }

    @Override
    public boolean isStreamReady() {
        return isConnect();
    }

    @Override
    public void resetData() {
        // Clears the playing and connecting flags only; no stream is stopped here.
        playing = false;
        connecting = false;
    }

    @Override
    public void controlPtz(PTZDirection direction) {
        movePtz(direction);
    }

    @Override
    public void controlFocus(CameraFocus cameraFocus) {
        mqttManager.setCameraFocus(cameraFocus);
    }

    /** Sends data points (a dps JSON text or map) to the camera. */
    @Override
    public void sendCommand(Object commands) {
        // A String is sent unchanged and anything else is serialized by fastjson first; no
        // callback is passed, so a failed publish is not reported back.
        String dps = commands instanceof String ? (String) commands : JSON.toJSONString(commands);
        TuyaHomeSdk.newDeviceInstance(getDevId()).publishDps(dps, null);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // The parent handles the event first; then only successful PRESET_ACTION reports for this
        // device that carry data are applied, read through their string form so JSON text and a
        // fastjson object both parse.
        if (model.getAction() == CameraNotifyModel.ACTION.PRESET_ACTION && deviceBean != null
                && getDevId().equals(model.getDevId()) && model.getStatus() == 1 && model.getData() != null) {
            onPresetAction(JSON.parseObject(String.valueOf(model.getData())));
        }
    }

    private void onPresetAction(JSONObject action) {
        JSONObject data = action.getJSONObject("data");
        if (data == null) {
            return;
        }
        List<PresetPointBean> list = points.getPresetPoints();
        // Type 1 is an add that the camera confirmed.
        if (action.getIntValue("type") == 1) {
            String name = data.getString("name");
            // A name of "101" is not stored, but it is still answered with 7201 below.
            if (!"101".equals(name)) {
                // The new id is one more than the largest kept id, starting at 1: ids 1, 4 and 2
                // give 5, an empty list gives 1; every kept id must be numeric or parseInt throws.
                int next = 1;
                for (PresetPointBean point : list) {
                    next = Math.max(next, Integer.parseInt(point.getId()) + 1);
                }
                PresetPointBean point = new PresetPointBean();
                point.setId(String.valueOf(next));
                point.setName(name);
                list.add(point);
                // The whole list is saved back as JSON, replacing the stored one.
                config.putString("preset_points", JSON.toJSONString(list));
            }
            // 7201 tells the screen the add was answered, carrying the point's name.
            mHandler.sendMessage(MessageFactory.create(7201, 0, name));
        } else if (action.getIntValue("type") == 3) {
            String id = data.getString("mpId");
            // Every point with that id is removed; an unknown id leaves the list as it was, and it
            // is still saved.
            list.removeIf(point -> point.getId().equals(id));
            config.putString("preset_points", JSON.toJSONString(list));
        }
        // the camera answered: the kept points changed
        mHandler.sendEmptyMessage(7202);
    }
}
